/*
 * Stores the boot-image response on the splash screen and sets bootDataLoaded only when the
 * response has a non-empty boot image; a failed request clears the flag.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.BootImgVo;

class NewSplashBootImgCallback extends ApiCallback<BootImgVo> {
    final NewSplashActivity activity;

    NewSplashBootImgCallback(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BootImgVo response, boolean isCached) {
        activity.bootImg = response;
        // A null response, or one with an empty image, leaves bootDataLoaded as it was instead of
        // setting it to false.
        if (activity.bootImg != null && !TextUtils.isEmpty(activity.bootImg.getBootImg())) {
            activity.bootDataLoaded = true;
        }
    }

    @Override
    public void onFailure(String status, String message, Context context) {
        activity.bootDataLoaded = false;
    }
}
