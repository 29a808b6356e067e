package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.obnolix.zhongchou.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the platform's sign-in (QQ or Sina): a "uid" in the returned bundle counts as signed
 * in; its uid and access token are kept on the login screen, which then goes on with
 * onOauthComplete. A cancel, an error or a bundle without uid closes the loading dialog.
 */
class LoginNumberAuthListener implements SocializeListeners.UMAuthListener {
    final LoginNumberActivity activity;
    private final SHARE_MEDIA media;

    LoginNumberAuthListener(LoginNumberActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        if (values != null && !TextUtils.isEmpty(values.getString("uid"))) {
            activity.thirdPartyUid = values.getString("uid");
            activity.thirdPartyAccessToken = values.getString("access_token");
            Map<String, Object> info = new HashMap<String, Object>();
            for (String key : values.keySet()) {
                info.put(key, values.get(key));
            }
            // The media given at construction is used, not the platform argument.
            activity.onOauthComplete(media, info);
        } else {
            activity.dismissLoading();
            activity.showToast(R.string.authorization_failure);
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        activity.dismissLoading();
        activity.showToast(R.string.authorization_failure);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        activity.dismissLoading();
    }
}
