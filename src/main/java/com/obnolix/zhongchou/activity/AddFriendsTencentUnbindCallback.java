/*
 * Finishes unlinking the Tencent account once the server confirms it. On success it clears the
 * stored uid, token and openid for the logged-in user, asks the Umeng social service to delete its
 * Tencent OAuth, and marks the account helper as not authorized. It then closes this screen and
 * opens AddFriends3Activity with type "tencent". Failure runs the base handling, dismisses the
 * loading dialog and shows the message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

class AddFriendsTencentUnbindCallback extends ApiCallback<Object> {
    private final AddFriendsTencentActivity activity;

    AddFriendsTencentUnbindCallback(AddFriendsTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t, boolean isCache) {
        // The preference name joins "SnsAccount", the login user id and the Tencent platform name,
        // so each user's keys stay separate; all three removals use this same name.
        AppUtils.removePreference(activity, "SnsAccount" + activity.accountHelper.getLoginUserId() + SHARE_MEDIA.TENCENT.toString(), "uid");
        AppUtils.removePreference(activity, "SnsAccount" + activity.accountHelper.getLoginUserId() + SHARE_MEDIA.TENCENT.toString(), "token");
        AppUtils.removePreference(activity, "SnsAccount" + activity.accountHelper.getLoginUserId() + SHARE_MEDIA.TENCENT.toString(), "openid");
        LoadingDialogUtil.dismissLoadingSafely();
        activity.socialService.deleteOauth(activity, SHARE_MEDIA.TENCENT, null);
        activity.accountHelper.setTencentAuthorized(false);
        activity.showToast(R.string.link_clear);
        activity.finish();
        Intent intent = new Intent(activity, AddFriends3Activity.class);
        intent.putExtra("type", "tencent");
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String code, String msg, Context context) {
        super.onFailure(code, msg, context);
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showMessage(msg);
    }
}
