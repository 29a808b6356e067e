package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * Closes the payment activity when the attached view is clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final InitiatePayActivity activity;

    FinishClickListener(InitiatePayActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
