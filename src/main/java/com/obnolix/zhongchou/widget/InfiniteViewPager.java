package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner pager that moves to the next page every few seconds (after the last page it starts over)
 * while auto scroll is on. Touching it pauses the auto scroll. A horizontal drag keeps the
 * container view (a list the pager is a header of) from taking over the gesture. Optionally its
 * height wraps the tallest page.
 */
public class InfiniteViewPager extends ViewPager {

	private static final long AUTO_SCROLL_INTERVAL = 4000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScroll;
	private boolean touching;
	private boolean heightWrapContent;
	private ViewGroup containerView;
	private float downX, downY;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			PagerAdapter adapter = getAdapter();
			if (!touching && adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				if (next >= adapter.getCount()) {
					setCurrentItem(0, false);
				} else {
					setCurrentItem(next, true);
				}
			}
			handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
		}
	};

	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		handler.removeCallbacks(scrollTask);
		autoScroll = true;
		handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/**
	 * With true the pager is as tall as its tallest page instead of its layout height.
	 */
	public void setHeightWrapContent(boolean wrap) {
		heightWrapContent = wrap;
		requestLayout();
	}

	/**
	 * The scrolling view that contains this pager; it is kept from intercepting horizontal drags.
	 */
	public void setContainerView(ViewGroup container) {
		containerView = container;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(ev.getX() - downX);
				float dy = Math.abs(ev.getY() - downY);
				if (dx > dy) {
					if (containerView != null) {
						containerView.requestDisallowInterceptTouchEvent(true);
					}
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				if (autoScroll) {
					handler.removeCallbacks(scrollTask);
					handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (heightWrapContent) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			handler.removeCallbacks(scrollTask);
			handler.postDelayed(scrollTask, AUTO_SCROLL_INTERVAL);
		}
	}
}
