/*
 * Back button handler that finishes the friends screen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NewFriendBackListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendBackListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
