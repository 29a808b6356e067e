/*
 * Passes each size change of this RelativeLayout, after the superclass has handled it, to at most
 * one OnResizeListener. setOnResizeListener replaces any earlier listener, and
 * removeOnResizeListener clears it.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that reports its size changes (e.g. when the soft keyboard shows or hides) to an
 * OnResizeListener.
 */
public class ResizeLayout extends RelativeLayout {

	private OnResizeListener onResizeListener;

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		onResizeListener = listener;
	}

	public void removeOnResizeListener() {
		onResizeListener = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, only the superclass handles the change; a listener receives the
		// new and old sizes in pixels, exactly as onSizeChanged got them.
		if (onResizeListener != null) {
			onResizeListener.onResize(w, h, oldw, oldh);
		}
	}
}
