/*
 * Singleton disk cache that stores drawables as PNG files in a DiscuzImageCache folder inside the
 * app cache directory and reads them back as bitmaps. Callers queue writes with saveAsync, which
 * runs a SaveTask on a thread pool. The task calls saveDrawable, which takes a per-name lock from
 * lockMap so two threads never write the same file at once. Reads go through fileExists and
 * loadBitmap, which take a directory and a file name from the caller rather than using this
 * cache's folder implicitly.
 */
package com.obnolix.zhongchou.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.obnolix.zhongchou.util.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiskCache {

    // 缓存目录
    private File cacheDir;

    Context context;

    private static DiskCache instance;

    // 每个文件名一个锁，同一文件同一时间只有一个线程在写
    Map<String, Object> lockMap = new HashMap<String, Object>();

    /**
     * Lazily creates the single instance; the context from the first call is kept and later
     * contexts are ignored.
     */
    public static synchronized DiskCache getInstance(Context context) {
        if (instance == null) {
            instance = new DiskCache(context);
        }
        return instance;
    }

    private DiskCache(Context context) {
        this.context = context;
        File local = StorageUtils.getCacheDirectory(context);
        cacheDir = new File(local, "DiscuzImageCache");
        // The .nomedia marker is created only when the folder does not yet exist, and it goes in
        // the parent cache directory; an IOException from it is ignored.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
            File file = new File(local, ".nomedia");
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        workQueue = new LinkedBlockingQueue<Runnable>();
        // Because the queue is unbounded, tasks wait behind the single core thread instead of
        // starting extra threads, and the 20-second keep-alive only applies to threads above the
        // core count.
        executor = new ThreadPoolExecutor(1, 4, 20, TimeUnit.SECONDS, workQueue);
    }

    private BlockingQueue<Runnable> workQueue;

    private ThreadPoolExecutor executor;

    private String saveDrawable(Drawable d, String url) {
        Object fileLock;
        synchronized (this) {
            if (!lockMap.containsKey(url)) {
                Object lock = new Object();
                lockMap.put(url, lock);
            }
            fileLock = lockMap.get(url);
        }
        synchronized (fileLock) {
            try {
                File f = new File(getCacheDir(), url);
                // 已存在，也更新一下
                if (!f.exists()) {
                    try {
                        f.createNewFile();
                        byte[] b = toPngBytes(d);
                        FileOutputStream fos = new FileOutputStream(f);
                        try {
                            fos.write(b);
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        // On a failed write the partial or empty file is deleted so fileExists
                        // won't report it, though the method still goes on to return that file's
                        // URL.
                        if (f != null && f.exists()) {
                            f.delete();
                        }
                    }

                } else {
                    f.setLastModified(System.currentTimeMillis());
                }
                return getFileUrl(f);
            } catch (Exception e) {
                DebugLog.logError("LocalImageCacheManager", "savedrawable error", e);
            }
        }
        return null;
    }

    public String getFileUrl(File f) {
        return "file://" + f.getAbsolutePath();
    }

    /**
     * Assumes a BitmapDrawable. A null drawable yields null, which makes fos.write throw in
     * saveDrawable so the new file is deleted; the quality of 100 has no effect for lossless PNG.
     */
    private byte[] toPngBytes(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Returns null for null arguments, a missing or unreadable file, or data BitmapFactory cannot
     * decode, since every exception is swallowed.
     */
    public Bitmap loadBitmap(String cacheDir, String imagePath) {
        if (cacheDir == null || imagePath == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            File file = new File(cacheDir, imagePath);
            FileInputStream is = new FileInputStream(file);
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * 获取硬盘缓存目录
     */
    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * 异步保存
     *
     * @param d
     *            需要保存的Drawable对象
     * @param imagePath
     *            保存的文件名
     * @param callback
     *            回调对象
     */
    public void saveAsync(Drawable d, String imagePath, Handler.Callback callback) {
        // When no pool thread is busy, the per-name lock map is emptied. This runs under the same
        // monitor that saveDrawable holds while it looks up locks.
        synchronized (this) {
            if (executor.getActiveCount() == 0) {
                lockMap.clear();
            }
        }
        executor.execute(new SaveTask(d, imagePath, callback));
    }

    /**
     * 文件是否存在
     *
     * @param cacheDir
     *            储存目录
     * @param fileName
     *            文件名
     */
    public boolean fileExists(File cacheDir, String fileName) {
        File file = new File(cacheDir, fileName);
        return file.exists();
    }

    /**
     * Pool task that saves one drawable under its file name; it does nothing when the drawable is
     * null or the name is empty.
     */
    private class SaveTask implements Runnable {

        Drawable drawable;

        String key;

        Handler.Callback callback;

        public SaveTask(Drawable d, String imagePath, Handler.Callback callback) {
            this.drawable = d;
            this.key = imagePath;
            this.callback = callback;
        }

        public void run() {
            if (drawable != null && !TextUtils.isEmpty(key)) {
                saveDrawable(drawable, key);
                if (callback != null) {
                }
            }
        }
    }
}
