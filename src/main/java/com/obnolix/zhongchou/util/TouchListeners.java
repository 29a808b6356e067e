package com.obnolix.zhongchou.util;

import android.view.View;

/**
 * Shared touch listeners.
 */
public class TouchListeners {

	/**
	 * Darkens the touched view while it is pressed.
	 */
	public static final View.OnTouchListener darkenOnTouch = new ColorFilterTouchListener();

	/**
	 * A single shared instance, reusable across many views.
	 */
	public static final View.OnTouchListener restoreOnTouch = new RestoreTouchListener();
}
