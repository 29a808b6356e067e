/*
 * A list that hands mostly sideways drags to the SlideView of the row under the finger: a
 * touch-down finds that row's Item and its slideView, sideways moves go to it instead of scrolling
 * the list, and lift-off decides whether the gesture counts as a click.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obnolix.zhongchou.vo.Item;
import com.obnolix.zhongchou.widget.XListView;

public class ListViewCompat extends XListView {

	/**
	 * Static and shared by every instance: the last touched row's slide, and whether the last
	 * gesture stayed within 5 pixels of its start.
	 */
	public static SlideView currentSlide;
	public static boolean canClick = true;
	private Item item;

	private int downX2, downY2;
	private boolean isHorizontalScroll = false;

	public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFlingBackEnable(false);
	}

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFlingBackEnable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX2 = x;
			downY2 = y;
			isHorizontalScroll = false;

			int postion = this.pointToPosition(x, y);
			// If no row is under the finger, currentSlide keeps its previous value.
			if (postion != INVALID_POSITION) {
				item = (Item) this.getItemAtPosition(postion);
				if (item != null) {
					currentSlide = item.slideView;
					if (currentSlide != null) {
						currentSlide.handleTouch(ev);
					}
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isHorizontalScroll && currentSlide != null) {
				currentSlide.handleTouch(ev);
			}
			if (Math.abs(x - downX2) > 5 || Math.abs(y - downY2) > 5)
				canClick = false;
			else
				canClick = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isRefreshing()) {
				int deltaX = x - downX2;
				int deltaY = y - downY2;
				// A drag counts as sideways once dx exceeds five times dy, e.g. dx 30 against dy
				// 5; the flag holds until the next down, and returning true keeps the list from
				// scrolling.
				if (!isHorizontalScroll && Math.abs(deltaX) > 5 * Math.abs(deltaY)) {
					isHorizontalScroll = true;

				}
				if (isHorizontalScroll) {
					if (currentSlide != null)
						currentSlide.handleTouch(ev);
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
