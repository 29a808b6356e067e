// Stand-in for com.image.loader.core.DisplayOptions, the display options of an image loader of
// unknown origin (not served by any registry). Written from the callers: the loading and failure
// drawables, handed on as the xUtils BitmapDisplayConfig stand-in (com.c.a.a.c_2) it extends.
package com.image.loader.core;

import android.graphics.drawable.Drawable;

public class DisplayOptions extends com.c.a.a.c_2 {

	public void setLoadingDrawable(Drawable drawable) {
		a(drawable);
	}

	public void setFailureDrawable(Drawable drawable) {
		b(drawable);
	}
}
