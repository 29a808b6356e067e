/*
 * Receives the result of the OAuth request that ShareCardDialog.authorizePlatform starts for one
 * platform. A completed authorization goes on to fetch that platform's user info through the card;
 * an error or an empty result only shows a failure toast.
 */
package com.obnolix.zhongchou.util;

import android.os.Bundle;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class AuthListener implements SocializeListeners.UMAuthListener {

    final ShareCardDialog card;
    private final BaseActivity activity;
    private final SHARE_MEDIA media;
    
    AuthListener(ShareCardDialog card, BaseActivity activity, SHARE_MEDIA media) {
        this.card = card;
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {}
    
    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        activity.showToast(R.string.authorization_failure);
    }
    
    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // A null bundle counts as failure. On success the platform whose info is loaded comes from
        // the stored media, not from the callback argument.
        if (bundle != null) {
            card.loadPlatformInfo(activity, media);
        } else {
            activity.showToast(R.string.authorization_failure);
        }
    }
    
    @Override
    public void onCancel(SHARE_MEDIA platform) {}
    
}
