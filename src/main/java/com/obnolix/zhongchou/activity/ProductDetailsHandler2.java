/*
 * Hides the soft keyboard on the product detail screen whenever a message arrives; the message
 * itself is not read.
 */
package com.obnolix.zhongchou.activity;

import android.os.Handler;
import android.os.Message;

import com.obnolix.zhongchou.util.AppUtils;

class ProductDetailsHandler2 extends Handler {
    final ProductDetailsActivity activity;

    ProductDetailsHandler2(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        AppUtils.hideSoftKeyboard(activity);
    }
}
