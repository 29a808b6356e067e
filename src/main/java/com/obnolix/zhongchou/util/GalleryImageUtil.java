/*
 * Reads JPEG, BMP and PNG images from external MediaStore storage, newest first by DATE_ADDED. One
 * query returns the file paths of all such images or of a single bucket. The other groups the same
 * rows into a bucket list, headed by an entry that stands for all images. Both return an empty
 * list when the query gives no cursor or no rows, and both close any cursor they get.
 */
package com.obnolix.zhongchou.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.BucketEntity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 图片相关操作工具类
 * 
 */
public class GalleryImageUtil {
    /** 查询字段 */
    private final static String[] PROJECTION = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.MINI_THUMB_MAGIC,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.BUCKET_ID
    };

    /** 图片类型 */
    private final static String[] MIME_TYPES = new String[]{
        "image/jpeg", //jpg, jpeg
        "image/bmp", //bmp
        "image/png" //png
    };

    /**
     * 查询图片列表
     * 
     * @param resolver ContentResolver
     * @param bucketId 为空时查询全部图片，否则只查询该bucket中的图片
     * @return ArrayList:包含所查图片在sd卡上的路径
     */
    public static ArrayList<String> queryImagePaths(ContentResolver resolver, String bucketId) {
        ArrayList<String> paths = new ArrayList<String>();
        Cursor cursor;
        if (AppUtils.isEmptyOrNull(bucketId)) {
            // 查询MIMI_TYPE为image的文件
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?", MIME_TYPES,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } else {
            // The three MIME placeholders bind in order to the first three arguments, and bucketId
            // fills the fourth. The bracketed OR group makes the BUCKET_ID condition apply to all
            // three types.
            String[] selectionArgs = new String[] {"image/jpeg", "image/bmp",
                    "image/png", bucketId};
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    "(" + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?) and "
                            + MediaStore.Images.Media.BUCKET_ID + "=?", selectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        }

        // A null cursor is skipped, so the caller gets an empty list instead of an exception.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // 找到了SDCARD上的图片
                if (cursor.moveToFirst()) {
                    do {
                        // 图片路径
                        paths.add(cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        return paths;
    }

    /**
     * 查询图库的buckets(bucket就是图库中一系列图片的集合)
     *
     * @param context Context
     * @param resolver ContentResolver
     * @return ArrayList&lt;BucketEntity&gt;: bucket列表
     */
    public static ArrayList<BucketEntity> queryBuckets(Context context,
            ContentResolver resolver) {
        // Result order is the all-images entry first, then one entry per bucket, in the order each
        // bucket's newest image appears.
        ArrayList<BucketEntity> buckets = new ArrayList<BucketEntity>();

        // Holds the bucket IDs already emitted. HashSet.add returns false for a repeat, so later
        // rows of the same bucket are dropped.
        HashSet<String> ids = new HashSet<String>();

        // 查询MIMI_TYPE为image的文件
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", MIME_TYPES,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor != null) {
            // The column indexes are looked up once, before the loop, because PROJECTION fixes
            // them for the whole cursor.
            int bucketIdColumn = cursor.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            if (cursor.getCount() > 0) {
                // 找到了SDCARD上的图片
                if (cursor.moveToFirst()) {
                    // 代表全部图片的bucket，在遇到第一个bucket时加入列表首位
                    BucketEntity totalEntity = new BucketEntity();
                    // A null bucket ID marks the all-images entry, and its name comes from the
                    // gallery string resource.
                    totalEntity.setBucketId(null);
                    totalEntity.setBucketName(context.getString(R.string.gallery));
                    do {
                        // 指定bucket
                        String bucketId = cursor.getString(bucketIdColumn);
                        // Rows are sorted newest first, so the first row seen for a bucket
                        // supplies its name and its newest image as the preview. For rows A
                        // (bucket 1), B (bucket 2), C (bucket 1), the result is [all images: A,
                        // bucket 1: A, bucket 2: B].
                        if (ids.add(bucketId)) {
                            BucketEntity entity = new BucketEntity();
                            entity.setBucketId(bucketId);
                            entity.setBucketName(cursor.getString(bucketNameColumn));
                            entity.setPreviewPath(cursor.getString(dataColumn));

                            // The null-preview test is what holds back the all-images entry until
                            // the first bucket is met. The entry takes that row's image, the
                            // newest overall, as its preview.
                            if (totalEntity.getPreviewPath() == null) {
                                totalEntity.setPreviewPath(cursor.getString(dataColumn));
                                buckets.add(totalEntity);
                            }
                            
                            buckets.add(entity);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }

        // The list is empty when no images exist, and the all-images entry is then absent too.
        return buckets;
    }
}
