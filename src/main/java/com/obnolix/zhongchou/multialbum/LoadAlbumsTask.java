/*
 * Runs the bucket query off the main thread, stores the list in the activity's buckets field, then
 * sends message 1 to the activity's handler to signal that it is done.
 */
package com.obnolix.zhongchou.multialbum;

import com.obnolix.zhongchou.util.GalleryImageUtil;

class LoadAlbumsTask implements Runnable {
    final AlbumsChooserActivity activity;

    LoadAlbumsTask(final AlbumsChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.buckets = GalleryImageUtil.queryBuckets(activity, activity.getContentResolver());
        activity.handler.sendEmptyMessage(1);
    }
}
