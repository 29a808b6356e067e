// Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils.BitmapUtils; not served by any
// registry), with the static getInstance(Context) factory the app calls. Written from the callers: it really loads images. http(s) URLs are downloaded on a
// background thread into a disk cache under context.getCacheDir(), local paths are decoded
// directly, decoded bitmaps are kept in a memory cache; the result reaches the view (or the given
// BitmapLoadCallBack) on the Android main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils #" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	/** The URL each view waits for (main thread only); a later display on the view replaces it. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private static BitmapUtils instance;

	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private final Context appContext;
	private final File diskCacheDir;
	private final int maxWidth;
	private final int maxHeight;

	/** A null disk cache path means context.getCacheDir(). */
	public BitmapUtils(Context context, String diskCachePath) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appContext = app;
		this.diskCacheDir = diskCachePath != null ? new File(diskCachePath)
				: new File(app.getCacheDir(), "xBitmapCache");
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		this.maxWidth = Math.max(metrics.widthPixels, 1);
		this.maxHeight = Math.max(metrics.heightPixels, 1);
	}

	/** The shared instance of the application (a new one when the application is another). */
	public static synchronized BitmapUtils getInstance(Context context) {
		if (instance == null || !instance.belongsTo(context)) {
			instance = new BitmapUtils(context, null);
		}
		return instance;
	}

	/** Whether this loader was made for the application of the context. */
	protected boolean belongsTo(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return app == appContext;
	}

	/** The bitmap is set on the view when it arrives. */
	public <T extends View> void display(T container, String uri, BitmapDisplayConfig config) {
		display(container, uri, config, null);
	}

	/** The callback decides how to show the result. */
	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, null, callBack);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config,
			BitmapLoadCallBack<T> callBack) {
		if (container == null) {
			return;
		}
		final BitmapDisplayConfig displayConfig = config != null ? config : new BitmapDisplayConfig();
		final BitmapLoadCallBack<T> target = callBack != null ? callBack : new DefaultCallBack<T>();
		if (TextUtils.isEmpty(uri)) {
			PENDING.remove(container);
			target.onLoadFailed(container, uri, displayConfig.getLoadFailedDrawable());
			return;
		}
		Bitmap cached = memoryCache.get(uri);
		if (cached != null) {
			PENDING.remove(container);
			target.onLoadCompleted(container, uri, cached, displayConfig, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		PENDING.put(container, uri);
		if (displayConfig.getLoadingDrawable() != null) {
			setDrawable(container, displayConfig.getLoadingDrawable());
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				BitmapLoadFrom[] from = new BitmapLoadFrom[1];
				Bitmap bitmap = null;
				try {
					bitmap = load(uri, from);
				} catch (IOException | RuntimeException failed) {
					bitmap = null;
				}
				if (bitmap != null) {
					memoryCache.put(uri, bitmap);
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom source = from[0];
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(PENDING.get(container))) {
							return;
						}
						PENDING.remove(container);
						if (result != null) {
							target.onLoadCompleted(container, uri, result, displayConfig, source);
						} else {
							target.onLoadFailed(container, uri, displayConfig.getLoadFailedDrawable());
						}
					}
				});
			}
		});
	}

	/**
	 * The downloaded file of an http(s) URL, or the file of a local path; null when there is none
	 * yet.
	 */
	public File getBitmapFileFromDiskCache(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		File file = isRemote(uri) ? diskFile(uri) : localFile(uri);
		return file.isFile() ? file : null;
	}

	private Bitmap load(String uri, BitmapLoadFrom[] from) throws IOException {
		if (!isRemote(uri)) {
			from[0] = BitmapLoadFrom.URI;
			return decode(localFile(uri));
		}
		File file = diskFile(uri);
		if (file.isFile()) {
			Bitmap bitmap = decode(file);
			if (bitmap != null) {
				from[0] = BitmapLoadFrom.DISK_CACHE;
				return bitmap;
			}
			file.delete();
		}
		download(uri, file);
		from[0] = BitmapLoadFrom.URI;
		return decode(file);
	}

	private void download(String uri, File file) throws IOException {
		if (!diskCacheDir.isDirectory() && !diskCacheDir.mkdirs()) {
			throw new IOException("cannot create " + diskCacheDir);
		}
		File temp = File.createTempFile(file.getName(), ".tmp", diskCacheDir);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
			try {
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				int status = connection.getResponseCode();
				if (status >= 300) {
					throw new IOException("HTTP " + status + " for " + uri);
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			if (!temp.renameTo(file) && !file.isFile()) {
				throw new IOException("cannot store " + file);
			}
		} finally {
			temp.delete();
		}
	}

	/** Decodes the file, scaled down by a power of two to at most the screen size. */
	private Bitmap decode(File file) {
		if (!file.isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	private static boolean isRemote(String uri) {
		String lower = uri.toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	private static File localFile(String uri) {
		return new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
	}

	private File diskFile(String uri) {
		return new File(diskCacheDir, md5(uri));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException impossible) {
			return String.valueOf(text.hashCode());
		}
	}

	/** ImageViews show the drawable as their image, other views as their background. */
	@SuppressWarnings("deprecation")
	static void setDrawable(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/** DefaultBitmapLoadCallBack: shows the bitmap, or the failure drawable. */
	private static final class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {
		@Override
		public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			if (container instanceof ImageView) {
				((ImageView) container).setImageBitmap(bitmap);
			} else {
				setDrawable(container, new BitmapDrawable(container.getResources(), bitmap));
			}
		}

		@Override
		public void onLoadFailed(T container, String uri, Drawable failedDrawable) {
			if (failedDrawable != null) {
				setDrawable(container, failedDrawable);
			}
		}
	}
}
