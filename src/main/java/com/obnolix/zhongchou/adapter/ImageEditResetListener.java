/*
 * Forwards a tap on the selected row's reset control to the activity's saveEdit method.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class ImageEditResetListener implements View.OnClickListener {
    final ImageEditAdapter adapter;

    ImageEditResetListener(ImageEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.saveEdit();
    }
}
