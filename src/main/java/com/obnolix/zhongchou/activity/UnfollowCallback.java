/*
 * Finishes an unfollow request from SupporterInfoActivity. The progress dialog is closed in both
 * outcomes; on success the button, the fan count and a confirmation message are updated.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

class UnfollowCallback extends ApiCallback<Object> {
	final SupporterInfoActivity activity;

	UnfollowCallback(SupporterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromCache) {
		activity.dismissProgressDialog();
		// The relation, and so the button, changes only once the user's info has loaded, while the
		// fan count is lowered regardless.
		if (activity.userInfo != null) {
			activity.updateAttentionButton(activity.updateRelation(false));
		}
		activity.updateFansCount(false);
		activity.showMessage(activity.getString(R.string.already_del_attention));
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		activity.dismissProgressDialog();
		super.onFailure(responseCode, responseMsg, context);
	}
}
