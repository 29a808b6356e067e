/*
 * Callback for the request sent by syncPushSetting. When told to save locally, a successful reply
 * stores a PushSetting with every category set to "1" under the given key. Otherwise, and on any
 * failure, the local settings are left as they were.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.PushSetting;

class PushSettingSaveCallback extends ApiCallback<Object> {

    private final Activity activity;
    private final String settingKey;
    private final boolean saveLocally;
    
    PushSettingSaveCallback(boolean isSaveLocally, Activity context, String setting) {
        this.saveLocally = isSaveLocally;
        this.activity = context;
        this.settingKey = setting;
    }
    
    @Override
    public void onSuccess(Object data, boolean bCachedData) {
        // syncPushSetting passes false here for partial settings, so this callback never writes
        // those settings.
        if (saveLocally) {
            // 在本地保存全部同意的推送设置
            PushSetting settingResult = new PushSetting();
            settingResult.setActivity("1");
            settingResult.setFeed("1");
            settingResult.setFriend("1");
            settingResult.setPm("1");
            settingResult.setProject("1");
            try {
                AppUtils.saveNoticeSetting(activity, settingKey,
                        settingResult);
            } catch (Exception e) {
                // A save error is only printed and is not rethrown, and the change already
                // accepted by the server stays in place.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String resultCode, String resultMsg, Context context) {
        // No operation
    }

}
