/*
 * Handles the result of publishing a post. On success it dismisses the loading dialog, hides the
 * keyboard and broadcasts a "com.zhongchou.message" intent of type "newDynamic" so receivers learn
 * of the new post, then closes the screen. On failure the base class reports the error and the
 * dialog is dismissed.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class NewDynamicSendCallback extends ApiCallback<Object> {
    final NewDynamicActivity activity;

    NewDynamicSendCallback(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response, boolean isCached) {
        LoadingDialogUtil.dismissLoadingSafely();
            /*
			 * 隐藏软件盘
			 */
        activity.topicContent.hideKeyboard();
			/*
			 * 发送一个广播 通知有新动态
			 */
        Intent intent = new Intent(
                "com.zhongchou.message");
        Bundle bundle = new Bundle();
        bundle.putString("type", "newDynamic");
        intent.putExtras(bundle);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onFailure(String status, String message, Context context) {
        super.onFailure(status, message, context);

        LoadingDialogUtil.dismissLoadingSafely();
    }
}
