/*
 * Handles the friend-list request for AddFriendsSinaActivity. On success it closes the loading
 * dialog and passes the result to the activity to show. On failure it runs the base ApiCallback
 * handling first and then clears the activity's waiting state.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.SnsFriendsVo;

class AddFriendsSinaCallback extends ApiCallback<SnsFriendsVo> {
	final AddFriendsSinaActivity activity;

	AddFriendsSinaCallback(AddFriendsSinaActivity activity) {
		this.activity = activity;
	}

	/**
	 * The fromCache flag is ignored, so cached and fresh results are shown the same way.
	 */
	@Override
	public void onSuccess(SnsFriendsVo result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		activity.showSnsFriends(result);
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		super.onFailure(responseCode, responseMsg, context);
		// After ApiCallback's failure handling the dialog closes, the refresh ends and the server
		// message is shown.
		LoadingDialogUtil.dismissLoadingSafely();
		activity.friendsListView.stopRefresh();
		activity.showMessage(responseMsg);
	}

}
