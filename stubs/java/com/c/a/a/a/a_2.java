// Stand-in for xUtils 2's BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
// not served by any registry), under the obfuscated name the app's code uses. BitmapUtils
// (com.c.a.a_2) calls one of the two methods on the Android main thread when a load ends; showing
// the result is then up to the callback.
package com.c.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.c.a.a.c_2;

public abstract class a_2<T extends View> {

	/** onLoadCompleted(T, String, Bitmap, BitmapDisplayConfig, BitmapLoadFrom). */
	public abstract void a(T container, String uri, Bitmap bitmap, c_2 config, b_2 from);

	/** onLoadFailed(T, String, Drawable): the drawable is the config's failure drawable. */
	public abstract void a(T container, String uri, Drawable failedDrawable);
}
