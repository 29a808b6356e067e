/*
 * Stores the loaded product header on the detail screen and fills the page from it. While
 * unusedFlag is set, the stored state is also restored once after filling, and the flag is then
 * cleared.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;

class ProductHeadCallback extends ApiCallback<DetailProductHeadContent> {
    final ProductDetailsActivity activity;

    ProductHeadCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        // Failure only defers to the base callback.
        super.onFailure(errorCode, errorMessage, context);
    }

    @Override
    public void onSuccess(DetailProductHeadContent headContent, boolean fromNet) {
        activity.productDetail = headContent;
        if (activity.unusedFlag) {
            // The page is filled before the restore runs.
            activity.fillProductDetail();
            activity.restoreFromInitType();
            // Clearing the flag makes later loads only refill the page.
            activity.unusedFlag = false;
        } else {
            activity.fillProductDetail();
        }
    }
}
