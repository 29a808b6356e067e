/*
 * Starts the user feedback screen through the adapter when the message area of a checking row is
 * tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class CheckingMessageClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    CheckingMessageClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.startFeedback();
    }
}
