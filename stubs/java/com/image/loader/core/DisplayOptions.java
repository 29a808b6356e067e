// Stand-in for com.image.loader.core.DisplayOptions, the display options of an image loader of
// unknown origin (not served by any registry). Written from the callers: the loading and failure
// drawables, handed on as the xUtils BitmapDisplayConfig stand-in it extends.
package com.image.loader.core;

import android.graphics.drawable.Drawable;

public class DisplayOptions extends com.lidroid.xutils.bitmap.BitmapDisplayConfig {

	public void setFailureDrawable(Drawable drawable) {
		setLoadFailedDrawable(drawable);
	}
}
