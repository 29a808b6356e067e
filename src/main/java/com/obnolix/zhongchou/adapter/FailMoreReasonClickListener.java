/*
 * Opens the common-questions screen through the adapter when the more-reason area of a failed row
 * is tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class FailMoreReasonClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    FailMoreReasonClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.openUserQuestion();
    }
}
