/*
 * Click handler that shares an invitation to QQ from the add-friends screen. It logs an analytics
 * event, builds a ShareHelper whose text carries the current user's name, and shares with the
 * activity's social service, which then posts the share to QQ.
 */
package com.obnolix.zhongchou.activity;

import android.text.TextUtils;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class AddFriendsShareListener implements View.OnClickListener {
    final AddFriendsActivity activity;

    AddFriendsShareListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3224");
        String username = activity.userConfig.getUserName();
        if (TextUtils.isEmpty(username)) {
            // When the user config has no name, the value AppUtils reads from "config"/"name" is
            // used instead, so the NAME placeholder below is still replaced.
            username = AppUtils.getStringOrZero(activity, "config", "name");
        }
        ShareHelper helper = new ShareHelper(activity, "http://app.crowdapp.example/", activity.getString(R.string.friend_intent),
                activity.getString(R.string.share_qq_content).replace("NAME", username));
        // The helper uses the same social service that posts the share on the next lines.
        helper.setSocialService(activity.socialService);
        helper.shareToQQ(R.drawable.ic_launcher_cube, null);
        activity.socialService.postShare(activity, SHARE_MEDIA.QQ, null);
    }
}
