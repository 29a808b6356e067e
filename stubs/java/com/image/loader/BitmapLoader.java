// Stand-in for com.image.loader.BitmapLoader, an image loader of unknown origin (not served by
// any registry). The app passes it where the xUtils BitmapUtils stand-in is
// required, so it is that loader under another name.
package com.image.loader;

import android.content.Context;

public class BitmapLoader extends com.lidroid.xutils.BitmapUtils {

	private static BitmapLoader instance;

	private BitmapLoader(Context context) {
		super(context, null);
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		if (instance == null || !instance.belongsTo(context)) {
			instance = new BitmapLoader(context);
		}
		return instance;
	}
}
