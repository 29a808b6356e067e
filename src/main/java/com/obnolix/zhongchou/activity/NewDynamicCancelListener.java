/*
 * Cancel handler for the new-post screen that hides the text field's keyboard and then finishes
 * the activity.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NewDynamicCancelListener implements View.OnClickListener {
    final NewDynamicActivity activity;

    NewDynamicCancelListener(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.topicContent.hideKeyboard();
        activity.finish();
    }
}
