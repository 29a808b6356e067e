/*
 * Handles the support-order request. It dismisses loading on both outcomes, and on success passes
 * a MakeOrderview result, with the support option given at construction, to handleOrderView.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.ProductSupportContent;

class SupportOrderCallback extends ApiCallback<Object> {
    final ProductDetailsActivity activity;
    /**
     * The support option chosen when the request was made.
     */
    private final ProductSupportContent content;

    SupportOrderCallback(ProductDetailsActivity activity, ProductSupportContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onFailure(errorCode, errorMessage, context);
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.dismissLoading();
        // A null result or one of another type is ignored after the dialog closes.
        if (result != null && (result instanceof MakeOrderview)) {
            MakeOrderview orderView = (MakeOrderview) result;
            activity.handleOrderView(orderView, content);
        }
    }
}
