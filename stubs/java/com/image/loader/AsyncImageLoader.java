// Stand-in for com.image.loader.AsyncImageLoader, an image loader of unknown origin (not served by
// any registry). The app passes it where the xUtils BitmapUtils stand-in (com.c.a.a_2) is
// required, so it is that loader under another name.
package com.image.loader;

import android.content.Context;

public class AsyncImageLoader extends com.c.a.a_2 {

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
