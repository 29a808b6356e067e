/*
 * Pauses the shared ImageLoader while a list is scrolling or flinging and resumes it once
 * scrolling stops, so images are not loaded during motion. AlbumActivity installs it on its photo
 * grid.
 */
package com.obnolix.zhongchou.multialbum;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class AlbumScrollListener implements AbsListView.OnScrollListener {
    final AlbumActivity activity;

    AlbumScrollListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else {
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
