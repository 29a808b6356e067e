/*
 * Request callback that ignores both success and failure, so the caller of uploadPushSetting
 * learns nothing of the server's answer.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class PushSettingNoopCallback extends ApiCallback<Object> {

    @Override
    public void onSuccess(Object data, boolean bCachedData) {
        // No operation
    }

    @Override
    public void onFailure(String resultCode, String resultMsg, Context context) {
        // No operation
    }

}
