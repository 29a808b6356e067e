/*
 * Lets a tap anywhere on an express row choose it: the activity's view with the row's ID, which is
 * that row's radio button, is checked, and this fires the check-change listener.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.widget.RadioButton;

class ExpressItemClickListener implements View.OnClickListener {
    final ExpressGoodsAdapter adapter;
    private final int id;

    ExpressItemClickListener(ExpressGoodsAdapter adapter, int id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        final RadioButton radioButton = (RadioButton) adapter.activity.findViewById(id);
        radioButton.setChecked(true);
    }
}
