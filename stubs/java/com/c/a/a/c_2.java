// Stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils.bitmap.BitmapDisplayConfig; not
// served by any registry), under the obfuscated name the app's code uses: the drawables that
// BitmapUtils (com.c.a.a_2) shows while an image loads and when it fails.
package com.c.a.a;

import android.graphics.drawable.Drawable;

public class c_2 {

	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	/** setLoadingDrawable(Drawable). */
	public void a(Drawable drawable) {
		this.loadingDrawable = drawable;
	}

	/** setLoadFailedDrawable(Drawable). */
	public void b(Drawable drawable) {
		this.loadFailedDrawable = drawable;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}
}
