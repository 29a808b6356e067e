// Stand-in for com.image.cache.ImageLoader, an image loader of unknown origin (not served by any
// registry). Written from the callers: it hands the call on to the xUtils BitmapUtils stand-in
// (com.c.a.a_2).
package com.image.cache;

import android.content.Context;
import android.view.View;

import com.c.a.a_2;

public class ImageLoader {

	private static ImageLoader instance;

	private final a_2 bitmapUtils;

	private ImageLoader(Context context) {
		this.bitmapUtils = a_2.a(context);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null || instance.bitmapUtils != a_2.a(context)) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/** Shows the image on the view: as its picture for an ImageView, else as its background. */
	public void display(View view, String url) {
		bitmapUtils.a(view, url, (com.c.a.a.c_2) null);
	}
}
