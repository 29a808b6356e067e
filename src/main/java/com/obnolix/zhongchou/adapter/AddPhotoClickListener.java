/*
 * Handles a tap on the add-photo cell of PhotoGridAdapter by calling the adapter listener's
 * initSocialSdk, and does nothing when no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class AddPhotoClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;

    AddPhotoClickListener(PhotoGridAdapter photoGridAdapter) {
        this.adapter = photoGridAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.initSocialSdk();
        }
    }
}
