/*
 * Handles the result of the photo upload. On success the returned image items go straight to
 * publishFeed to send the post. On failure the ApiCallback base class handles the error, and then
 * the loading dialog is dismissed.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.List;

class NewDynamicImagesCallback extends ApiCallback<List<ImageItem>> {
    final NewDynamicActivity activity;

    NewDynamicImagesCallback(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ImageItem> response, boolean isCached) {
        activity.publishFeed(response);
    }

    @Override
    public void onFailure(String status, String message, Context context) {
        super.onFailure(status, message, context);

        LoadingDialogUtil.dismissLoadingSafely();
    }
}
