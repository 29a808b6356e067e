/*
 * Clears the user data once the request returns a non-null list, even an empty one; a null list
 * leaves the data in place.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;

import java.util.List;

class UserCenterSetCallback extends ApiCallback<List<String>> {
	final UserCenterSetActivity activity;

	UserCenterSetCallback(UserCenterSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<String> list,boolean fromCache) {
		if (list!=null) {
			activity.clearUserData();
		} 
	}
}
