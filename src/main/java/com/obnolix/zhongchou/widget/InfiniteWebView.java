/*
 * Forwards the three standard view constructors to the com.tencent.smtt.sdk WebView and adds no
 * behaviour, so XML layouts can inflate it by this class name.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view, an X5 WebView.
 */
public class InfiniteWebView extends WebView {

	public InfiniteWebView(Context context) {
		super(context);
	}

	public InfiniteWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InfiniteWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
