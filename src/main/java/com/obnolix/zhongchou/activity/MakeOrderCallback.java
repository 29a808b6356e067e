/*
 * Handles the reply to a regular order request from ReturnActivity; it closes the progress dialog,
 * then hands an order view and the selected support option to handleOrderView.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.ProductSupportContent;

class MakeOrderCallback extends ApiCallback<Object> {

    final ReturnActivity activity;
    /**
     * The support option chosen for this order, kept so the success path can pass it along.
     */
    private final ProductSupportContent content;

    MakeOrderCallback(ReturnActivity activity, ProductSupportContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        activity.dismissProgressDialog();
        // Only a MakeOrderview result goes on to handleOrderView; any other result is ignored
        // without a message.
        if (null != data && data instanceof MakeOrderview) {
            MakeOrderview order = (MakeOrderview) data;
            activity.handleOrderView(order, content);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        // The dialog is dismissed first, then the base failure handling runs.
        activity.dismissProgressDialog();
        super.onFailure(code, message, context);
    }
}
