// Stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils.bitmap.BitmapDisplayConfig; not
// served by any registry): the drawables that BitmapUtils shows while an image loads and when it
// fails.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {

	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	public void setLoadingDrawable(Drawable drawable) {
		this.loadingDrawable = drawable;
	}

	public void setLoadFailedDrawable(Drawable drawable) {
		this.loadFailedDrawable = drawable;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}
}
