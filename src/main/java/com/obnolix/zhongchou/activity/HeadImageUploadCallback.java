/*
 * Handles a successful head image upload. It stores the returned URL on the user info, shows the
 * static avatarBitmap and a toast, and broadcasts a message so other screens can refresh. Failures
 * use the inherited ApiCallback handling.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.UserHeadImagUrl;

class HeadImageUploadCallback extends ApiCallback<UserHeadImagUrl> {
	final UserInfo_New_Activity activity;

	HeadImageUploadCallback(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserHeadImagUrl data, boolean isnullData) {
		LoadingDialogUtil.dismissLoadingSafely();
		this.activity.userInfo.setUserHeadImagUrl(data);
		// The bitmap shown is the static one held by the activity, not data from the response.
		this.activity.applyAvatar(UserInfo_New_Activity.avatarBitmap);
		this.activity.showToast(R.string.headimg_success);
		// The broadcast carries type "mode", the same payload ProfileSaveCallback sends after a
		// profile save.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "mode");
		intent.putExtras(bundle);
		this.activity.sendBroadcast(intent);
	}
}
