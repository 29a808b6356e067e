package com.obnolix.zhongchou.util;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tints while pressed and restores on release or cancel. Offsets use the 0-255 scale, so white 255
 * becomes 230. Returns false, so the view's own handling still runs.
 */
class ColorFilterTouchListener implements View.OnTouchListener {

	// Color matrices: pressed lowers red, green and blue by 25, normal is the identity
	public final float[] pressedMatrix = { 1, 0, 0, 0, -25, 0, 1, 0, 0, -25, 0,
			0, 1, 0, -25, 0, 0, 0, 1, 0 };
	public final float[] normalMatrix = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
			1, 0, 0, 0, 0, 0, 1, 0 };

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// At the start of the touch, make the image darker
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (v instanceof ImageView) {
				((ImageView) v)
						.setColorFilter(new ColorMatrixColorFilter(
								pressedMatrix));
			} else {
				// Views that are not ImageViews are tinted through their background, so they must
				// have one.
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(pressedMatrix));
				v.setBackgroundDrawable(v.getBackground());
			}
		}

		// And change to normal on release or cancel
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v instanceof ImageView) {
				((ImageView) v)
						.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
			} else {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(normalMatrix));
				v.setBackgroundDrawable(v.getBackground());
			}
		}
		return false;
	}
}
