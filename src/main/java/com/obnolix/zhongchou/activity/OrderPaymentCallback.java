/*
 * Closes ProductSupporterInfoCheckActivity when OrderPayHandler reports that the payment flow has
 * completed.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.OrderPayHandler;

class OrderPaymentCallback implements OrderPayHandler.PayCallback {
    final ProductSupporterInfoCheckActivity activity;

    OrderPaymentCallback(ProductSupporterInfoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
