/*
 * Queries the image paths for one bucket id off the main thread and stores them in the activity's
 * allPhotos field. Only then does it send message 1 to the activity's handler, so the list is in
 * place before the signal.
 */
package com.obnolix.zhongchou.multialbum;

import com.obnolix.zhongchou.util.GalleryImageUtil;

class LoadPhotosTask implements Runnable {
    final AlbumActivity activity;
    private final String bucketId;

    LoadPhotosTask(final AlbumActivity activity, String bucketId) {
        this.activity = activity;
        this.bucketId = bucketId;
    }

    @Override
    public void run() {
        activity.allPhotos = GalleryImageUtil.queryImagePaths(activity.getContentResolver(),
                bucketId);
        activity.handler.sendEmptyMessage(1);
    }
}
