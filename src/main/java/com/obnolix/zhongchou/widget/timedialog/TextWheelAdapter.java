/*
 * Holds the strings of one wheel plus the index drawn as selected, and answers the WheelView's
 * lookups for count, text, text size and color. The selected index is fixed at construction, so
 * moving the highlight takes a new adapter.
 */
package com.obnolix.zhongchou.widget.timedialog;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;

/**
 * Text items for a WheelView. The item at currentIndex is drawn dark, the others grey.
 */
public class TextWheelAdapter {

	private static final int CURRENT_COLOR = 0xFF333333;
	private static final int OTHER_COLOR = 0xFFAAAAAA;

	private final Context context;
	private final ArrayList<String> items;
	private final int currentIndex;
	private int textSize = 18;

	public TextWheelAdapter(Context context, ArrayList<String> items, int currentIndex) {
		this.context = context;
		this.items = items;
		this.currentIndex = currentIndex;
	}

	/**
	 * Text size in sp.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	int getItemsCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	String getItemText(int index) {
		// Out-of-range indexes give null, which the wheel skips, leaving blank rows above the
		// first and below the last item.
		return index >= 0 && index < getItemsCount() ? items.get(index) : null;
	}

	float getTextSizePx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources()
				.getDisplayMetrics());
	}

	int getTextColor(int index) {
		return index == currentIndex ? CURRENT_COLOR : OTHER_COLOR;
	}
}
