package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Handles the image source choice dialog. Item 0 takes a photo with the camera (request code 1),
 * item 1 picks from the gallery (request code 2), and item 2 does nothing. The result comes back
 * through the activity's onActivityResult.
 */
class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    final InitiateProjectsPreViewActivity activity;

    ImageSourceDialogListener(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which != 2) {
            Intent intent = null;
            int requestCode = 0;
            // Gallery: ACTION_PICK is filtered to images in external media storage, so the picker
            // returns the chosen image's content URI.
            if (which == 1) {
                requestCode = 2;
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
            } else if (which == 0) {
                requestCode = 1;
                // A millis value of 123 gives a file named 123.jpg in the cache directory. Naming
                // files by time keeps separate captures apart.
                long timestamp = System.currentTimeMillis();
                // The file is kept on the activity so that the result handler for request code 1
                // knows where the camera wrote the photo.
                activity.cameraImageFile = new File(activity.cacheDir, timestamp
                        + ".jpg");
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // EXTRA_OUTPUT makes the camera app write the full-size photo to this file,
                // instead of returning only a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.cameraImageFile));
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
