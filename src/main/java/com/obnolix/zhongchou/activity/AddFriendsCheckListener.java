/*
 * Click handler that only reports an analytics event through MobclickAgent, with the add-friends
 * screen as context, and changes no other state.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddFriendsCheckListener implements View.OnClickListener {
    final AddFriendsActivity activity;

    AddFriendsCheckListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3225");
    }
}
