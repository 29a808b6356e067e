/*
 * Handles the reply to unbinding the Sina account: on success it removes the stored uid and token,
 * deletes the social login, marks the account unbound, then replaces this screen with
 * AddFriends3Activity for Sina; on failure it closes the dialog and shows the server message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.AppUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaEmptyImportCallback extends ApiCallback<Object> {

    final AddFriendsSinaActivity activity;

    SinaEmptyImportCallback(AddFriendsSinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        // Both entries live in a preference file named from SnsAccount, the account key and the
        // Sina platform name, so other accounts keep theirs.
        AppUtils.removePreference(activity, "SnsAccount" + activity.accountHelper.getAccountKey() + SHARE_MEDIA.SINA.toString(), "uid");
        AppUtils.removePreference(activity, "SnsAccount" + activity.accountHelper.getAccountKey() + SHARE_MEDIA.SINA.toString(), "token");
        LoadingDialogUtil.dismissLoadingSafely();
        activity.socialService.deleteOauth(activity, SHARE_MEDIA.SINA, null);
        activity.accountHelper.setBound(false);
        activity.showToast(R.string.link_clear);
        activity.finish();
        Intent intent = new Intent(activity, AddFriends3Activity.class);
        intent.putExtra("type", "sina");
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        super.onFailure(code, message, context);
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showToast(message);
    }

}
