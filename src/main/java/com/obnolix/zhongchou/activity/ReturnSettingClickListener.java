package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

/**
 * Opens the detail editor for one reward row. It passes the row's data map and position, and
 * remembers which row was tapped so the result can update it.
 */
class ReturnSettingClickListener implements View.OnClickListener {
    final InitiateProjectsReturnSettingActivity activity;
    private final int index;

    ReturnSettingClickListener(InitiateProjectsReturnSettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onClick(View view) {
        // Stored before the editor opens, so the result for request code 0 can be written back to
        // this view.
        activity.selectedReturnView = view;
        Intent intent = new Intent(activity, InitiateProjectsReturnSettingDetailActivity.class);
        // The row's tag must hold its HashMap of reward fields. It is sent as the editor's
        // starting data.
        intent.putExtra("data", (HashMap) view.getTag());
        // The position is sent as text, so index 2 becomes "2".
        intent.putExtra("numberYM", index + "");
        activity.startActivityForResult(intent, 0);
    }
}
