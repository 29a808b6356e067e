package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView without a height limit: it is as tall as all its rows and is scrolled by its parent.
 */
public class InfiniteListView extends ListView {

	public InfiniteListView(Context context) {
		super(context);
	}

	public InfiniteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfiniteListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
