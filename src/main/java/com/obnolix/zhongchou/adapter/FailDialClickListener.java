/*
 * Dials the row's service phone number through the adapter when the call area of a failed row is
 * tapped; a blank number is skipped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

class FailDialClickListener implements View.OnClickListener {
    private final String serviceTel;
    final ProjectListAdapter adapter;

    FailDialClickListener(ProjectListAdapter adapter, String serviceTel) {
        this.adapter = adapter;
        this.serviceTel = serviceTel;
    }

    @Override
    public void onClick(View arg0) {
        if (!AppUtils.isBlank(serviceTel)) {
            adapter.dial(serviceTel);
        }
    }
}
