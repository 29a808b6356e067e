/*
 * Opens the common-questions screen through the adapter when the more-reason area of a voided row
 * is tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class RealFailMoreReasonClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    RealFailMoreReasonClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        adapter.openUserQuestion();
    }
}
