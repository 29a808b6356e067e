/*
 * Logs an analytics event when the add-friends view is tapped. The event name depends on the
 * activity's platformType: 0 and 1 each map to their own event, and any other value logs nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddFriendsClickListener implements View.OnClickListener {
    final AddFriends3Activity activity;

    AddFriendsClickListener(AddFriends3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.platformType == 0)
            activity.logEvent("check3234");
        else
        if (1 == activity.platformType)
            activity.logEvent("check3235");
    }
}
