/*
 * Handles the follow request on the product detail screen. Both outcomes dismiss the loading
 * dialog. Success also switches the relation button to its followed state and shows a confirmation
 * toast.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

class AttentionCallback extends ApiCallback<Object> {
    final ProductDetailsActivity activity;

    AttentionCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        // Dismissing before the base handler runs keeps the dialog from staying up after a
        // failure.
        activity.dismissLoading();
        super.onFailure(errorCode, errorMessage, context);
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.dismissLoading();
        // updateRelation(true) produces the new relation state, and bindRelationButton shows it.
        activity.bindRelationButton(activity.updateRelation(true));
        activity.showToast(activity.getString(R.string.already_attention));
    }
}
