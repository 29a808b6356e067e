package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * The signed-in platform's user (QQ or Sina): its name and head image are kept for the bind page,
 * and the account is sent to user/thirdlogin as type ("1" Sina, "2" QQ), id, token and secret.
 * The same map stays on the login screen as thirdLoginInfo, for binding it later.
 */
class LoginNumberUserInfoListener implements SocializeListeners.UMDataListener {
    final LoginNumberActivity activity;
    private final RequestVo requestVo;
    private final SHARE_MEDIA media;

    LoginNumberUserInfoListener(LoginNumberActivity activity, RequestVo requestVo, SHARE_MEDIA media) {
        this.activity = activity;
        this.requestVo = requestVo;
        this.media = media;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status != 200 || info == null) {
            activity.dismissLoading();
            activity.showToast(R.string.fail_login);
            return;
        }
        activity.screenName = valueOf(info, "screen_name");
        activity.profileImageUrl = valueOf(info, "profile_image_url");
        String id = activity.thirdPartyUid;
        if (media == SHARE_MEDIA.QQ) {
            // QQ names its user by the openid.
            if (valueOf(info, "openid") != null) {
                id = valueOf(info, "openid");
            }
            activity.openId = id;
            requestVo.requestDataMap.put("type", "2");
        } else {
            if (valueOf(info, "uid") != null) {
                id = valueOf(info, "uid");
            }
            requestVo.requestDataMap.put("type", "1");
        }
        requestVo.requestDataMap.put("id", id);
        requestVo.requestDataMap.put("token", activity.thirdPartyAccessToken == null ? "" : activity.thirdPartyAccessToken);
        requestVo.requestDataMap.put("secret", "");
        activity.thirdLoginInfo = requestVo.requestDataMap;
        NetRequest.submitTask(requestVo, new LoginNumberLoginCallback(activity, requestVo), "post");
    }

    private static String valueOf(Map<String, Object> info, String key) {
        Object value = info.get(key);
        return value == null ? null : value.toString();
    }
}
