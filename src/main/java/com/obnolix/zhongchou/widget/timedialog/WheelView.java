/*
 * Keeps the current item index and a pixel scrollOffset held between minus and plus half an item
 * height. onDraw places items in rows of one item height around the vertical center, shifted by
 * scrollOffset; onTouchEvent adds drag distance to scrollOffset and steps the current item each
 * time it passes half a row. Every step goes through moveTo, which notifies the listeners, and the
 * adapter supplies texts, colors and the text size from which the row height is derived.
 */
package com.obnolix.zhongchou.widget.timedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items with the current item in the middle between two lines. Dragging
 * turns the wheel item by item; a tap on an item above or below the middle moves to it. Every
 * change of the current item is reported to the change listeners.
 */
public class WheelView extends View {

	private static final int LINE_COLOR = 0xFFDDDDDD;

	private TextWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/** How far the items are dragged from their rest position, in pixels. */
	private float scrollOffset;
	private float lastY, downY;
	private boolean dragged;
	private int touchSlop;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(TextWheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// A shorter new list pulls the current item to its last entry, or to 0 when the list is
		// empty.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Clamped into range, e.g. 15 with 12 items becomes 11; an unchanged index notifies no
		// one.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			scrollOffset = 0;
			moveTo(index);
		}
		invalidate();
	}

	public void addChangeListener(WheelChangeListener listener) {
		changeListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void moveTo(int index) {
		int old = currentItem;
		currentItem = index;
		// A copy is iterated so a listener can add listeners during its callback without
		// disturbing the loop.
		for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changeListeners)) {
			listener.onItemChanged(this, old, index);
		}
	}

	private float getItemHeight() {
		float textSize = adapter != null ? adapter.getTextSizePx() : TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		// Rows are 2.2 times the text size, e.g. 16sp at density 2 is 32px, giving 70.4px rows.
		return textSize * 2.2f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit the wheel takes 120dp.
			width = Math.round(120 * getResources().getDisplayMetrics().density);
		}
		int height;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// Tall enough for visibleItems rows plus padding, e.g. 5 rows of 70.4px round to
			// 352px.
			height = Math.round(getItemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// The two lines frame the middle row, half a row above and below the center.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		textPaint.setTextSize(adapter.getTextSizePx());
		// Shifts the baseline so the middle of the text sits on the row's center.
		float baselineShift = -(textPaint.ascent() + textPaint.descent()) / 2f;
		// Draws one row beyond the visible half on each side so a row entering during a drag is
		// already painted; 5 visible items give offsets -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			String text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(adapter.getTextColor(index));
			canvas.drawText(text, centerX, y + baselineShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		float itemHeight = getItemHeight();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = downY = event.getY();
				dragged = false;
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				if (Math.abs(y - downY) > touchSlop) {
					dragged = true;
				}
				scrollOffset += y - lastY;
				lastY = y;
				// Dragging down shows earlier items, dragging up later ones.
				while (scrollOffset > itemHeight / 2f && currentItem > 0) {
					// With 70px rows, an offset reaching 100 passes 35, drops to 30 and moves one
					// item back; a large jump steps several times in one move.
					scrollOffset -= itemHeight;
					moveTo(currentItem - 1);
				}
				while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
					scrollOffset += itemHeight;
					moveTo(currentItem + 1);
				}
				// At the first or last item the loops stop stepping, so this clamp keeps the rows
				// from sliding more than half a row past the end.
				scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
				scrollOffset = 0;
				if (!dragged) {
					// A tap picks the row under the finger: 150px below center with 70px rows
					// rounds to 2, moving two items down.
					int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
					if (steps != 0) {
						setCurrentItem(currentItem + steps);
					}
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture drops the partial offset and keeps the current item.
				scrollOffset = 0;
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}
