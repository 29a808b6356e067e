// Stand-in for com.image.cache.ImageLoader, an image loader of unknown origin (not served by any
// registry). Written from the callers: it hands the call on to the xUtils BitmapUtils stand-in.
package com.image.cache;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;

public class ImageLoader {

	private static ImageLoader instance;

	private final BitmapUtils bitmapUtils;

	private ImageLoader(Context context) {
		this.bitmapUtils = BitmapUtils.getInstance(context);
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null || instance.bitmapUtils != BitmapUtils.getInstance(context)) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/** Shows the image on the view: as its picture for an ImageView, else as its background. */
	public void display(View view, String url) {
		bitmapUtils.display(view, url, (com.lidroid.xutils.bitmap.BitmapDisplayConfig) null);
	}
}
