package com.obnolix.zhongchou.widget.residemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holder of a ResideMenu's menu content.
 */
public class MenuView extends LinearLayout {

	public MenuView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Replaces the menu content with the given view, filling this holder.
	 */
	public void setContentView(View view) {
		removeAllViews();
		addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
