// Stand-in for com.image.loader.ImageLoader, an image loader of unknown origin (not served by any
// registry). Written from the callers: it hands every call on to the xUtils BitmapUtils stand-in,
// so it shares that loader's memory and disk caches.
package com.image.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.image.loader.core.DisplayOptions;

import java.io.File;

public class ImageLoader {

	private static ImageLoader instance;

	private final BitmapUtils bitmapUtils;

	/** A null disk cache path shares the application's BitmapUtils and its cache. */
	public ImageLoader(Context context, String diskCachePath) {
		this.bitmapUtils = diskCachePath == null ? BitmapUtils.getInstance(context) : new BitmapUtils(context, diskCachePath);
	}

	/** Shares the application's BitmapUtils, like new ImageLoader(context, null). */
	public static synchronized ImageLoader getInstance(Context context) {
		BitmapUtils shared = BitmapUtils.getInstance(context);
		if (instance == null || instance.bitmapUtils != shared) {
			instance = new ImageLoader(context, null);
		}
		return instance;
	}

	public void display(ImageView view, String url, DisplayOptions options) {
		bitmapUtils.display(view, url, options);
	}

	public <T extends View> void display(T view, String url, DisplayOptions options,
			com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<T> callBack) {
		bitmapUtils.display(view, url, options, callBack);
	}

	/** The downloaded file of the URL, or null when it has not been loaded yet. */
	public File getCachedFile(String url) {
		return bitmapUtils.getBitmapFileFromDiskCache(url);
	}
}
