/*
 * Handles the slide-out delete button of a DynamicAdapter row. Unless AppUtils.isRapidClick
 * reports a rapid repeat, it passes the row position stored at bind time to the activity's
 * deleteCircle.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

class ThirdItemClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    private final int position;

    ThirdItemClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isRapidClick()) {
            adapter.activity.deleteCircle(position);
        }
    }
}
