// Stand-in for com.image.loader.AsyncImageLoader, an image loader of unknown origin (not served by
// any registry). The app passes it where the xUtils BitmapUtils stand-in is
// required, so it is that loader under another name.
package com.image.loader;

import android.content.Context;

public class AsyncImageLoader extends com.lidroid.xutils.BitmapUtils {

	private static AsyncImageLoader instance;

	private AsyncImageLoader(Context context) {
		super(context, null);
	}

	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null || !instance.belongsTo(context)) {
			instance = new AsyncImageLoader(context);
		}
		return instance;
	}
}
