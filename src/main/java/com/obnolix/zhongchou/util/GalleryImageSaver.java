/*
 * Adds an image file to the device gallery under a display name, unless the media store already
 * lists an image with that title under DCIM/Camera. saveImageToGallery checks hasImageInGallery,
 * decodes the file, inserts a media-store row and writes the bitmap into it as JPEG. If that
 * insert-and-write throws, copyToCameraFolder copies the raw file into DCIM/Camera instead and any
 * inserted row is deleted. The save method is synchronized on the class, so two saves never
 * overlap.
 */
package com.obnolix.zhongchou.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class GalleryImageSaver {
    public static synchronized void saveImageToGallery(Context context, String displayName, File file)
            throws FileNotFoundException {
        // A match found here also has its modification time refreshed, so saving again bumps the
        // existing entry.
        if (hasImageInGallery(context, displayName)) return;
        // Opening the stream here makes a missing file throw FileNotFoundException to the caller
        // before any media-store row is created.
        FileInputStream fis = new FileInputStream(file);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.TITLE, displayName);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // DATE_MODIFIED is in seconds, hence epoch milliseconds divided by 1000.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Calendar.getInstance().getTimeInMillis() / 1000);

            ContentResolver resolver = context.getContentResolver();
            Uri url = null;
            boolean saved = false;

            try {
                url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // Quality 100 asks for the least JPEG compression.
                if (bitmap != null) {
                    OutputStream imageOut = resolver.openOutputStream(url);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                    } finally {
                        imageOut.close();
                    }
                } else {
                    // A file that does not decode has its new row removed, yet still counts as
                    // saved, so no fallback copy is made.
                    resolver.delete(url, null, null);
                }
                saved = true;
            } catch (Exception e) {
            }
            // On failure fall back to a plain file copy and drop any half-written entry
            if (!saved) {
                copyToCameraFolder(context, displayName, file);
                if (url != null) resolver.delete(url, null, null);
            }
            if (bitmap != null) {
                // Frees the bitmap's pixel memory; nothing uses it after this point.
                bitmap.recycle();
            }
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
    }

    private static void copyToCameraFolder(Context context, String displayName, File source) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The folder is created when missing; copying goes to a name ending in .DOWNLOAD
                // and is renamed once complete, so a partial copy never sits under the final name.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/");
                folder.mkdirs();
                File targetTmp = new File(folder, displayName + ".DOWNLOAD");
                File target = new File(folder, displayName);
                // If either name already exists the copy is skipped; an existing target only gets
                // its timestamp refreshed.
                if (!targetTmp.exists() && !target.exists()) {
                    FileUtil.copyFile(source, targetTmp);
                    targetTmp.renameTo(target);
                }
                if (target.exists()) {
                    target.setLastModified(System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
        }
    }

    private static boolean hasImageInGallery(Context context, String displayName) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[] {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA
        };
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.TITLE + "=?", new String[] { displayName }, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Only rows whose stored path lies under DCIM/Camera count as present; other rows
                // with the same title are passed over.
                if (cursor.getString(1).contains("DCIM/Camera")) {
                    String id = cursor.getString(0);
                    // Closed here because this early return skips the close at the end.
                    cursor.close();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Calendar.getInstance().getTimeInMillis() / 1000);
                    resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                            MediaStore.Images.ImageColumns._ID + "=?", new String[] { id });
                    return true;
                }
            }
        }
        cursor.close();
        return false;
    }

}
