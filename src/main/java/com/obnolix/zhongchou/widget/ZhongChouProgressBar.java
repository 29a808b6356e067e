/*
 * Horizontal progress bar built from three stacked ImageViews: a full-width background, a fill
 * whose width follows progress, and a thumb placed by its left margin. The first layout measures
 * the thumb and derives unitWidth, the pixels per progress unit, from the bar width plus one thumb
 * width. setProgress then sizes the fill and places the thumb so that its right edge sits at
 * progress × unitWidth.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.obnolix.zhongchou.R;

public class ZhongChouProgressBar extends FrameLayout {

  private ImageView backgroundView, progressView, thumbView;
  private FrameLayout.LayoutParams thumbParams, progressParams;
  private int progress, totalWidth, thumbWidth;
  private float progressWidth, unitWidth;
  /**
   * The progress value that maps to totalWidth; nothing in this class changes it.
   */
  private int maxProgress = 100;

  public ZhongChouProgressBar(Context context) {
    super(context);
    init(context);
  }

  public ZhongChouProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ZhongChouProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    FrameLayout.LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    backgroundView = new ImageView(context);
    backgroundView.setImageResource(R.drawable.progress_bar_bg);

    // The fill starts with width 0, which matches progress 0.
    progressParams = new LayoutParams(0,
        LayoutParams.WRAP_CONTENT);
    progressView = new ImageView(context);
    progressView.setScaleType(ScaleType.FIT_XY);
    progressView.setImageResource(R.drawable.progress);

    thumbParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT);
    thumbView = new ImageView(context);
    thumbView.setScaleType(ScaleType.MATRIX);
    thumbView.setImageResource(R.drawable.seek_thumb);

    // Children added later draw on top, so the thumb covers the fill, which covers the background.
    addView(backgroundView, frameParams);
    addView(progressView, progressParams);
    addView(thumbView, thumbParams);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // thumbWidth 0 means not yet measured, so this runs on the first layout only, or again if the
    // thumb measures 0 wide. Example: bar 300 px and thumb 20 px give totalWidth 320 and unitWidth
    // 3.2. Later changes to the bar width are not picked up.
    if (thumbWidth == 0) {
      thumbWidth = thumbView.getWidth();
      totalWidth = getWidth() + thumbWidth;
      unitWidth = 1.0f * totalWidth / maxProgress;
      // A margin of -thumbWidth puts the thumb just left of the bar's start, matching progress 0.
      thumbParams.leftMargin = -thumbWidth;
      thumbView.setLayoutParams(thumbParams);
    }
  }

  public void setProgress(int progress) {
    // Before the first layout unitWidth is 0, so every progress maps to 0 px. At progress 50 with
    // unitWidth 3.2: progressWidth 160, fill 140, thumb margin 140, so the thumb's right edge sits
    // at 160. Below one thumb width the fill is empty.
    this.progress = progress;
    this.progressWidth = progress * unitWidth;
    if (progressWidth >= thumbWidth) {
      progressParams.width = (int) progressWidth - thumbWidth;
      progressView.setLayoutParams(progressParams);
    } else {
      progressParams.width = 0;
      progressView.setLayoutParams(progressParams);
    }
    // Progress above maxProgress is not clamped, so both the fill and the thumb can extend past
    // totalWidth.
    thumbParams.leftMargin = (int) progressWidth - thumbWidth;
    thumbView.setLayoutParams(thumbParams);
  }

  public void setThumb(int resId) {
    // thumbWidth keeps the first measured width, so a thumb image of a different size is still
    // placed with the old width.
    thumbView.setImageResource(resId);
  }

  public void setProgressDrawable(int resId) {
    progressView.setImageResource(resId);
  }
}
