// Stand-in for xUtils 2's BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
// not served by any registry). BitmapUtils calls one of the two methods on the Android main thread
// when a load ends; showing the result is then up to the callback.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);

	/** The drawable is the config's failure drawable. */
	public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);
}
