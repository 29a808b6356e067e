/*
 * Handles a tap on a filled photo cell by passing the position captured at bind time to the
 * adapter listener's onDelete, and does nothing when no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {

    private final int position;
    final PhotoGridAdapter adapter;

    DeletePhotoClickListener(PhotoGridAdapter photoGridAdapter, int position) {
        this.adapter=photoGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onDelete(position);
        }
    }
}
