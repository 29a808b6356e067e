package com.obnolix.zhongchou.adapter;

import android.view.View;

/**
 * The type Delete click listener.
 */
class DeleteClickListener implements View.OnClickListener {
    /**
     * The Adapter.
     */
    final RequestAddFriendAdapter adapter;
    /**
     * The Position.
     */
    private final int position;

    /**
     * Instantiates a new Delete click listener.
     *
     * @param adapter  the adapter
     * @param position the position
     */
    DeleteClickListener(RequestAddFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the position captured when the row was bound, together with the adapter's list
        // and the adapter itself.
        adapter.activity.removeRequest(position, adapter.slideListView, adapter.friends, adapter);
    }
}
