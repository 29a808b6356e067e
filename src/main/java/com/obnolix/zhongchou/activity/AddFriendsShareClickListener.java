/*
 * When the dialog's button is tapped, it logs an analytics event, closes the dialog and shares an
 * invitation text that names the current user to a WeChat chat as plain text.
 */
package com.obnolix.zhongchou.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * "WeChat friend" in the invite dialog: sends the invitation text to a WeChat chat (the
 * "moments" button beside it is AddFriendsShareClickListener2).
 */
class AddFriendsShareClickListener implements View.OnClickListener {
    final AddFriendsActivity activity;
    private final Dialog dialog;

    AddFriendsShareClickListener(AddFriendsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3220");
        dialog.dismiss();
        // The nickname held in memory comes first. When it is null or empty, the name saved under
        // "name" in the "config" preferences is read instead.
        String username = activity.accountHelper.getNickname();
        if (TextUtils.isEmpty(username)) {
            username = AppUtils.getStringOrZero(activity, "config", "name");
        }
        // String.replace swaps every "NAME" in the share text for that name, so a text that
        // contains NAME twice gets the name in both places.
        String content = activity.getString(R.string.share_qq_content).replace("NAME", username);
        ShareHelper helper = new ShareHelper(activity, "http://app.company.example/", "", content);
        helper.setSocialService(activity.socialService);
        helper.shareToWeixin(0, null, false, ShareHelper.TYPE_TEXT);
    }
}
