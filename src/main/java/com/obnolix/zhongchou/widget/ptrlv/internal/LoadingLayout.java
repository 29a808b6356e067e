package com.obnolix.zhongchou.widget.ptrlv.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode;

/**
 * The loading view at one end of a pull-to-refresh view: an arrow and a label while pulling, a
 * progress spinner and a label while refreshing. The content row (getContentSize() high) sits at
 * the inner edge: the bottom for the header, the top for the footer.
 */
public class LoadingLayout extends FrameLayout {

	private final LinearLayout innerLayout;
	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView labelView;
	private final int contentSize;
	private final boolean footer;

	public LoadingLayout(Context context) {
		this(context, Mode.PULL_FROM_START);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = false;
		contentSize = Math.round(60 * getResources().getDisplayMetrics().density);
		innerLayout = new LinearLayout(context);
		arrowView = new ImageView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		labelView = new TextView(context);
		buildViews();
	}

	public LoadingLayout(Context context, Mode mode) {
		super(context);
		footer = mode == Mode.PULL_FROM_END;
		contentSize = Math.round(60 * getResources().getDisplayMetrics().density);
		innerLayout = new LinearLayout(context);
		arrowView = new ImageView(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		labelView = new TextView(context);
		buildViews();
	}

	private void buildViews() {
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerLayout.setGravity(Gravity.CENTER);
		arrowView.setImageResource(R.drawable.ptr_default_ptr_flip);
		if (footer) {
			arrowView.setRotation(180f);
		}
		innerLayout.addView(arrowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		progressBar.setVisibility(View.GONE);
		innerLayout.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int gap = Math.round(8 * getResources().getDisplayMetrics().density);
		labelView.setPadding(gap, 0, 0, 0);
		labelView.setTextSize(14);
		innerLayout.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(innerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentSize,
				footer ? Gravity.TOP : Gravity.BOTTOM));
		reset();
	}

	/**
	 * Height of the visible content row, i.e. how far the container is scrolled to show it.
	 */
	public final int getContentSize() {
		return contentSize;
	}

	public final void setHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			lp.height = height;
			requestLayout();
		}
	}

	public final void setTextColor(ColorStateList color) {
		if (color != null) {
			labelView.setTextColor(color);
		}
	}

	public final void pullToRefresh() {
		arrowView.setRotation(footer ? 180f : 0f);
		labelView.setText(footer ? "上拉加载更多" : "下拉刷新");
	}

	public final void releaseToRefresh() {
		arrowView.setRotation(footer ? 0f : 180f);
		labelView.setText(footer ? "松开加载更多" : "松开刷新");
	}

	public final void onRefreshStart() {
		arrowView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		labelView.setText(footer ? "正在加载..." : "正在刷新...");
	}

	public final void reset() {
		innerLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		arrowView.setVisibility(View.VISIBLE);
		pullToRefresh();
	}

	/** Makes the content row visible again after hide(). */
	public final void show() {
		innerLayout.setVisibility(View.VISIBLE);
	}

	/** Hides the content row while another view shows the loading state. */
	public final void hide() {
		innerLayout.setVisibility(View.INVISIBLE);
	}
}
