/*
 * Receives the friends reply for the contacts screen and hands it to processAllFriends. On
 * failure, the base callback handles the error before the list's refresh indicator is stopped.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.AllFriendVo;

class FriendListCallback extends ApiCallback<AllFriendVo> {
	
	final ContactsActivity outer;

	FriendListCallback(ContactsActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void onSuccess(AllFriendVo result, boolean processed) {
		this.outer.contactListView.onRefreshComplete();
		 // Success and failure both call onRefreshComplete(). Only a non-null success result updates the friends.
		 if (result != null) {
			 this.outer.processAllFriends(result);
		 }
	}
	
	@Override
	public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
		
		this.outer.contactListView.onRefreshComplete();
	}
	
}
