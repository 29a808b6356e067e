/*
 * Handles a tap on a share option in a dialog on the add-friends screen. It records an analytics
 * event, closes the dialog, builds a share text that carries the user's name, and hands that text
 * to ShareHelper together with the activity's social service.
 */
package com.obnolix.zhongchou.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

class AddFriendsShareClickListener2 implements View.OnClickListener {
    final AddFriendsActivity activity;
    private final Dialog dialog;

    AddFriendsShareClickListener2(AddFriendsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3221");
        dialog.dismiss();
        String username = activity.accountHelper.getNickname();
        // Falls back to the name stored in the "config" preferences when the account nickname is
        // null or empty.
        if (TextUtils.isEmpty(username)) {
            username = AppUtils.getStringOrZero(activity, "config", "name");
        }
        // Every occurrence of the literal token NAME in the string resource is replaced, so the
        // resource must contain that token for the name to appear.
        String content = activity.getString(R.string.share_qq_content).replace(
                "NAME", username);
        ShareHelper helper = new ShareHelper(activity, "http://app.company.example/", "", content);
        helper.setSocialService(activity.socialService);
        helper.shareToWeixin(0, null, true, ShareHelper.TYPE_TEXT);
    }
}
