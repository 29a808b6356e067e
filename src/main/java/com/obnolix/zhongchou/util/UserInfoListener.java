/*
 * Finishes authorizing a card platform once its user info arrives. It selects the platform on the
 * card, records it as authorized in the application and shows a result toast. For TENCENT it also
 * stores the returned openid and access token in preferences.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class UserInfoListener implements SocializeListeners.UMDataListener {

    final ShareCardDialog card;
    private final SHARE_MEDIA media;
    private final BaseActivity activity;
    
    UserInfoListener(ShareCardDialog card, SHARE_MEDIA media, BaseActivity activity) {
        this.card = card;
        this.media = media;
        this.activity = activity;
    }
    
    @Override
    public void onStart() {}
    
    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Success needs status 200 and a non-null map. Anything else shows the data error toast
        // and changes nothing.
        if (status == 200 && info != null) {
            if (media == SHARE_MEDIA.SINA) {
                card.sinaSelected = true;
                card.sinaView.setImageResource(R.drawable.share_to_sina_yes);
                ((MobileApplication) activity.getApplication()).setSinaAuthorized(true);
            } else if (media == SHARE_MEDIA.TENCENT) {
                card.tencentSelected = true;
                card.tencentView.setImageResource(R.drawable.share_to_tencent_yes);
                ((MobileApplication) activity.getApplication()).setTencentAuthorized(true);

                // 保存该账号的openid和token
                String url = "SnsAccount"
                        + ((MobileApplication) activity.getApplication()).getLoginUserId()
                        + media.toString();
                // The preference file name joins "SnsAccount", the logged-in user ID and the
                // platform's string form, so each user and platform keeps its own pair. With user
                // ID 42, the name begins "SnsAccount42".
                AppUtils.putStringPref(activity, url, "openid", info.get("openid").toString());
                AppUtils.putStringPref(activity, url, "token", info.get("access_token").toString());
            }
            activity.showToast(R.string.authorization_success);
        } else {
            activity.showToast(R.string.data_wrong_re);
        }
    }
    
}
