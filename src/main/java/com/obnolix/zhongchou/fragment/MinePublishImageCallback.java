/*
 * Callback for a request that returns a list of ImageItem for PublishFragment: on success the
 * first item goes to publishWithImage, and on failure the base error handling runs before the
 * progress dialog is hidden.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.List;

class MinePublishImageCallback extends ApiCallback<List<ImageItem>> {

    final PublishFragment fragment;

    MinePublishImageCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ImageItem> result, boolean hasMoreData) {
        fragment.publishWithImage(result.get(0));
    }

    @Override
    public void onFailure(String errCode, String errMsg, Context context){
        super.onFailure(errCode, errMsg, context);
        fragment.hideProgress();
    }
}
