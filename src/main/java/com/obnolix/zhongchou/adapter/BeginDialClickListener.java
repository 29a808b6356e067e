/*
 * Dials the row's service phone number through the adapter when the call area of a begun row is
 * tapped; a blank number makes the tap do nothing.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

class BeginDialClickListener implements View.OnClickListener {
    private final String serviceTel;
    final ProjectListAdapter adapter;

    BeginDialClickListener(ProjectListAdapter adapter, String serviceTel) {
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
