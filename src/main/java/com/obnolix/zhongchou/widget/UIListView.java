package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView used for detail pages with header and footer views.
 */
public class UIListView extends ListView {

	public UIListView(Context context) {
		super(context);
	}

	public UIListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
