/*
 * Background thread that copies the viewer's current image from the image loader cache into the
 * gallery and posts a success or failure toast to the UI thread via the download button.
 */
package com.obnolix.zhongchou.activity;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

class DownloadThread extends Thread {

    final ScaledImageSwitcherActivity activity;

    DownloadThread(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The cache file is named by the URL's hash code.
        File cacheFile = new File(
                StorageUtils.getCacheDirectory(activity),
                String.valueOf(activity.imageList
                        .get(activity.currentPosition).imgUrl.hashCode()));
        // For example, hash -42 gives IMG_42.jpg.
        String fileName = "IMG_"
                + Math.abs(activity.imageList.get(activity.currentPosition).imgUrl
                .hashCode()) + ".jpg";
        try {
            com.obnolix.zhongchou.util.GalleryImageSaver.saveImageToGallery(activity, fileName, cacheFile);
            activity.downloadButton.post(new SaveSuccessRunnable(this, fileName));
        } catch (Exception e) {
            activity.downloadButton.post(new SaveFailRunnable(this));
        }
    }

}
