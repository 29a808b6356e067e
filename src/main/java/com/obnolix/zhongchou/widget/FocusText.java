/*
 * A TextView whose isFocused always returns true, so any check of isFocused treats it as focused
 * whether or not it holds input focus.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 始终处于焦点状态的TextView
 */
public class FocusText extends TextView{
	public FocusText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }
}
