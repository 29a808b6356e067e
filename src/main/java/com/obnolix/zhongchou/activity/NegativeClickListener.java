package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

/**
 * Result of unfollowing a user from the following/fans list: the row's relation drops the
 * "followed" part.
 */
class NegativeClickListener extends ApiCallback<Object> {
    final AttentionListActivity activity;

    NegativeClickListener(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.dismissLoading();
        activity.resolveRelation(false);
        activity.friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onFailure(errorCode, errorMessage, context);
    }
}
