package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

/**
 * Result of following a user from the following/fans list: the row's relation becomes
 * "followed" (or "mutual" for a fan).
 */
class GroupSendClickListener extends ApiCallback<Object> {
    final AttentionListActivity activity;

    GroupSendClickListener(AttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.dismissLoading();
        activity.resolveRelation(true);
        activity.friendAdapter.notifyDataSetChanged();
        activity.showToast(R.string.already_attention);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onFailure(errorCode, errorMessage, context);
    }
}
