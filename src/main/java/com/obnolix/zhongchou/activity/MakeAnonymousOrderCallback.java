/*
 * Receives the result of an anonymous order request from ReturnActivity, closing its progress
 * dialog first and passing the order view plus the chosen ProductSupportContent to
 * handleOrderView.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.ProductSupportContent;

class MakeAnonymousOrderCallback extends ApiCallback<Object> {

    final ReturnActivity activity;
    /**
     * The support option the order was placed for, carried through so handleOrderView gets it with
     * the result.
     */
    private final ProductSupportContent content;

    MakeAnonymousOrderCallback(ReturnActivity activity, ProductSupportContent content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        activity.dismissProgressDialog();
        // Only a MakeOrderview result moves on to handleOrderView; null or other types stop here
        // silently.
        if (null != data && data instanceof MakeOrderview) {
            MakeOrderview order = (MakeOrderview) data;
            activity.handleOrderView(order, content);
        }
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        // The dialog is dismissed before base failure handling runs.
        activity.dismissProgressDialog();
        super.onFailure(code, message, context);
    }

}
