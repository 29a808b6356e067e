/*
 * Opens the common-questions screen through the adapter when the help area of a begun row is
 * tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class BeginHelpClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    BeginHelpClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.openUserQuestion();
    }
}
