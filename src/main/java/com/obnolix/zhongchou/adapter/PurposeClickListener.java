/*
 * Returns a chosen category to the selecting screen: on tap it casts the adapter's activity to
 * SelectPurposeActivity and passes returnResult the id and name captured when the listener was
 * made.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.SelectPurposeActivity;

class PurposeClickListener implements View.OnClickListener {

    private final String purposeId;
    private final String purposeName;
    final PurposeAdapter adapter;

    PurposeClickListener(PurposeAdapter purposeAdapter, String id, String name) {
        this.adapter=purposeAdapter;
        this.purposeId = id;
        this.purposeName = name;
    }

    @Override
    public void onClick(View v) {
        ((SelectPurposeActivity) adapter.activity).returnResult(purposeId, purposeName);

    }
}
