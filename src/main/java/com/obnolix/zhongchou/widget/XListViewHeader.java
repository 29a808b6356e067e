/*
 * Header row for XListView's pull-down refresh. Its visible size is the height of the inflated
 * content, which starts at 0 and grows as XListView calls setVisiableHeight during a drag. Bottom
 * gravity keeps the content anchored to the bottom edge as it grows. setState switches between an
 * arrow with a hint and a progress bar, flipping the arrow when moving between NORMAL and READY.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class XListViewHeader extends LinearLayout {

  private LinearLayout contentView;
  private ImageView arrowView;
  private ProgressBar progressBar;
  private TextView hintView;

  private Animation rotateUp;
  private Animation rotateDown;

  /**
   * setState compares the requested state with this one to choose animations and to ignore
   * repeats.
   */
  private int state = STATE_NORMAL;

  /**
   * Duration in milliseconds of each arrow flip.
   */
  private final int rotateDuration = 180;

  public XListViewHeader(Context context) {
    super(context);
    init(context);
  }

  public XListViewHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // init content view
    LayoutParams lp = new LayoutParams(
        LayoutParams.MATCH_PARENT, 0);
    contentView = (LinearLayout)LayoutInflater
        .from(context).inflate(R.layout.xlistview_header, null);
    // Added with height 0, so the header shows nothing until it is pulled.
    addView(contentView, lp);
    setGravity(Gravity.BOTTOM);

    arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
    hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

    // Both rotations turn about the arrow's centre. fillAfter keeps the arrow at its end angle, so
    // rotateDown starts from -180 to continue from where rotateUp left it.
    rotateUp = new RotateAnimation(0, -180,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateUp.setDuration(rotateDuration);
    rotateUp.setFillAfter(true);

    rotateDown = new RotateAnimation(-180, 0,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    rotateDown.setDuration(rotateDuration);
    rotateDown.setFillAfter(true);
  }

  public void setState(int newState) {
    // Repeats return early, so XListView can call this on every drag step without restarting
    // animations.
    if (newState == state) {
      return;
    }

    // The arrow's animation is cleared before hiding it, so no rotation is left running while the
    // progress bar shows.
    if (newState == STATE_REFRESHING) {
      arrowView.clearAnimation();
      arrowView.setVisibility(INVISIBLE);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      arrowView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.INVISIBLE);
    }

    switch (newState) {
      case STATE_NORMAL:
        // Leaving READY flips the arrow back down. Leaving REFRESHING clears any leftover
        // rotation, so the arrow reappears at 0 degrees.
        if (state == STATE_READY) {
          arrowView.startAnimation(rotateDown);
        }
        if (state == STATE_REFRESHING) {
          arrowView.clearAnimation();
        }
        hintView.setText(R.string.drop_down_refresh);
        break;
      case STATE_READY:
        if (state != STATE_READY) {
          arrowView.clearAnimation();
          arrowView.startAnimation(rotateUp);
          hintView.setText(R.string.drop_down_load);
        }
        break;
      case STATE_REFRESHING:
        hintView.setText(R.string.drop_down_ing);
        break;
      default:
    }

    state = newState;
  }

  public void setVisiableHeight(int height) {
    // Negative heights are clamped to 0, so dragging back past closed keeps the header hidden.
    if (height < 0)
      height = 0;
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    lp.height = height;
    contentView.setLayoutParams(lp);
  }

  /**
   * Returns the height from the last layout pass, not the value just passed to setVisiableHeight.
   */
  public int getVisiableHeight() {
    return contentView.getHeight();
  }

  public final static int STATE_NORMAL = 0;
  public final static int STATE_READY = 1;
  public final static int STATE_REFRESHING = 2;
}
