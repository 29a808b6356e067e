package com.obnolix.zhongchou.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder: on external storage when it is there, else the internal one.
 */
public class StorageUtils {

	public static File getCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir;
	}
}
