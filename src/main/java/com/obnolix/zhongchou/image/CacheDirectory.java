/*
 * Static helper that returns the app cache directory by passing the context to
 * StorageUtils.getCacheDirectory.
 */
package com.obnolix.zhongchou.image;

import android.content.Context;

import com.obnolix.zhongchou.util.StorageUtils;

import java.io.File;

/**
 * 缓存目录
 */
public class CacheDirectory {

    public static File getCacheDir(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }
}
