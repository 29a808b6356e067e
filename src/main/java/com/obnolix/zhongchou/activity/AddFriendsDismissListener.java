/*
 * Click handler that records an analytics event for the owning AddFriendsActivity and then closes
 * the dialog it was built with.
 */
package com.obnolix.zhongchou.activity;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddFriendsDismissListener
    implements android.view.View.OnClickListener
{

    final AddFriendsActivity activity;
    private final Dialog dialog;

    AddFriendsDismissListener(AddFriendsActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The event is reported with the activity as its context, not the dialog.
        MobclickAgent.onEvent(activity, "check3222");
        dialog.dismiss();
    }
}
