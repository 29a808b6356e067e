/*
 * Handles the retried support-order request the same way as SupportOrderCallback. It dismisses
 * loading on both outcomes and passes a MakeOrderview result with the stored support option to
 * handleOrderView.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.ProductSupportContent;

class SupportOrderRetryCallback extends ApiCallback<Object> {
    final ProductDetailsActivity activity;
    /**
     * The support option that goes with the retried order.
     */
    private final ProductSupportContent content;

    SupportOrderRetryCallback(ProductDetailsActivity activity, ProductSupportContent content) {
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
        // Results that are null or not a MakeOrderview do nothing beyond closing the dialog.
        if (result != null && (result instanceof MakeOrderview)) {
            MakeOrderview orderView = (MakeOrderview) result;
            activity.handleOrderView(orderView, content);
        }
    }
}
