/*
 * Forwards a tap on the delete icon to the activity's deleteCurrentImage; the listener is attached
 * only to the selected row.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class ImageEditDeleteListener implements View.OnClickListener {
    final ImageEditAdapter adapter;

    ImageEditDeleteListener(ImageEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.deleteCurrentImage();
    }
}
