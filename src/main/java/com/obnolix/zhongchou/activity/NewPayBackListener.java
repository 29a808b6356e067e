/*
 * Back handler for the payment screen that finishes the activity and then calls its exitPage
 * method.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NewPayBackListener implements View.OnClickListener {
    final NewPayActivity activity;

    NewPayBackListener(NewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.exitPage();
    }
}
