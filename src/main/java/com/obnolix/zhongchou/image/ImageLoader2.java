/*
 * Two-level image loader: a memory map of bitmaps keyed by path, backed by DiskCache files named
 * by the MD5 of the path. loadBitmap returns a cached bitmap at once, and on a miss it can queue a
 * LoadTask on a single-thread executor. The task tries the disk cache, or else decodes the
 * original file downsampled and schedules a disk save. It then stores the result in memory and
 * posts it through a CallbackHandler. display ties this to an ImageView by tagging the view with
 * the path, so a late result only lands on a view still tagged with that path.
 */
package com.obnolix.zhongchou.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {

    /**
     * 单例对象
     */
    private static ImageLoader2 instance;

    // 内部储存的Bitmap
    private ConcurrentHashMap<String, Bitmap> memoryCache;

    /**
     * Insertion-order record of keys added to memoryCache; LoadTask evicts from its head once it
     * holds more than 200 entries.
     */
    private ConcurrentLinkedQueue<String> recentKeys = new ConcurrentLinkedQueue<String>();

    // 硬盘缓存对象
    private final DiskCache diskCache;

    // 内部线程池
    private ExecutorService executor;

    // 上下文对象
    Context context;

    /**
     * 图片加载回调接口
     */
    public interface ImageCallback {

        public void onImageLoaded(Bitmap bitmap, String url);
    }

    /**
     * 获取实例
     *
     * @param context
     *            上下文对象
     */
    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    /**
     * 构造方法
     */
    public ImageLoader2(Context context) {
        this.context = context;
        memoryCache = new ConcurrentHashMap<String, Bitmap>();
        // Each instance gets its own memory map and one worker thread, while all instances share
        // the DiskCache singleton.
        executor = Executors.newSingleThreadExecutor();
        diskCache = DiskCache.getInstance(context);
    }

    /**
     * 获取图片（内存中有则直接返回，否则异步从硬盘缓存或本地文件读取）
     *
     * @param configKey
     *            配置关键字
     * @param imagePath
     *            图片本地路径
     * @param callback
     *            回调对象
     * @param bitmapCacheAble
     *            是否异步加载
     */
    public Bitmap loadBitmap(String configKey, String imagePath, ImageCallback callback,
                             boolean bitmapCacheAble) {
        // A mapped but recycled bitmap is dropped, so the caller gets null and, if allowed, a
        // reload is queued.
        Bitmap bitmap = null;
        if (memoryCache.containsKey(imagePath)) {
            bitmap = memoryCache.get(imagePath);
            if (bitmap == null || bitmap.isRecycled()) {
                memoryCache.remove(imagePath);
            } else {
                return bitmap;
            }
        }
        // The flag gates the background load: with false, a miss just returns null and no callback
        // fires. The CallbackHandler is built here, so this must run on a thread with a Looper,
        // normally the UI thread, which is also where the callback runs.
        if (bitmapCacheAble) {
            Handler handler = new CallbackHandler(this, callback, imagePath);
            new LoadTask(handler, imagePath, diskCache.getCacheDir()).execute(executor);
        }
        return bitmap;
    }

    /**
     * 显示图片到指定的ImageView
     *
     * @param imageView
     *            ImageView
     * @param imagePath
     *            图片本地路径
     * @param bitmapCacheAble
     *            是否异步加载
     */
    public void display(ImageView imageView, String imagePath, boolean bitmapCacheAble) {
        // Empty paths are ignored. The tag is set before loading so ImageViewCallback can match it
        // later; a memory hit is shown at once, and a miss shows nothing until the callback.
        if (!TextUtils.isEmpty(imagePath)) {
            imageView.setTag(imagePath);
            ImageCallback callback = new ImageViewCallback(this, imageView);
            Bitmap bitmap = loadBitmap("", imagePath, callback, bitmapCacheAble);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 清除内部缓存
     */
    public void clear() {
        // Recycles every cached bitmap before dropping the map, so any ImageView still showing one
        // of them now holds a recycled bitmap; System.gc is only a hint.
        recentKeys.clear();
        if (memoryCache != null) {
            for (Map.Entry<String, Bitmap> entry : memoryCache.entrySet()) {
                Bitmap b = entry.getValue();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            System.gc();
            memoryCache.clear();
        }
    }

    /**
     * Runs on the loader's single worker thread, so loads run one at a time in submission order.
     */
    private class LoadTask implements Runnable {

        Handler handler;

        String path;

        File file;

        public LoadTask(Handler handler, String imagePath, File cacheDir) {
            this.handler = handler;
            this.path = imagePath;
            this.file = cacheDir;
        }

        public void run() {
            Bitmap bitmap = null;
            // Checks memory again, because an earlier task for the same path may have filled it
            // while this one waited in the queue.
            if (memoryCache.containsKey(path)) {
                bitmap = memoryCache.get(path);
                if (bitmap == null) {
                    memoryCache.remove(path);
                }
            }
            if (bitmap == null) {
                // The disk file name is the MD5 hex of the path, and file is the cache folder
                // captured when the task was created.
                if (diskCache.fileExists(diskCache.getCacheDir(), Md5.md5(path))) {
                    bitmap = diskCache.loadBitmap(file.getAbsolutePath(), Md5.md5(path));
                } else {
                    // Reads only the dimensions first, then decodes with inSampleSize =
                    // floor(height / 150). A 600-pixel-tall image gives 4, about a quarter of each
                    // dimension, while heights under 300 give 0 or 1, and both of those decode at
                    // full size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    float hh = 150f;
                    float originScale = options.outHeight / hh;
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inSampleSize = (int) Math.floor(originScale);
                    bitmap = BitmapFactory.decodeFile(path, o);
                    // 缓存到本地
                    BitmapDrawable b = new BitmapDrawable(context.getResources(), bitmap);
                    diskCache.saveAsync(b, Md5.md5(path), null);
                }
            }
            // 在ui线程回调,更新ui
            if (bitmap != null) {
                // Eviction is oldest-inserted first: once a 201st key is recorded, the head key is
                // polled and its bitmap removed from memory without being recycled.
                if (!memoryCache.containsKey(path)) {
                    memoryCache.put(path, bitmap);
                    recentKeys.add(path);
                }
                if (recentKeys.size() > 200) {
                    String key = recentKeys.poll();
                    recentKeys.remove(key);
                    if (key != null) {
                        memoryCache.remove(key);
                    }
                }
                // Nothing is sent when no bitmap was produced, so the callback is never told about
                // a failed load.
                Message message = handler.obtainMessage(0, bitmap);
                handler.sendMessage(message);
            }
        }

        public void execute(ExecutorService executor) {
            executor.execute(this);
        }

    }
}
