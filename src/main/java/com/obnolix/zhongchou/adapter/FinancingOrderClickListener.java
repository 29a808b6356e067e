package com.obnolix.zhongchou.adapter;

import android.view.View;

/**
 * Attached to the order management text of financing (type 2) rows.
 */
class FinancingOrderClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    FinancingOrderClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
    }
}
