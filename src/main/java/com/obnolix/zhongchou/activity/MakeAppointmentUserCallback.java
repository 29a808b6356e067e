/*
 * Stores the loaded user info in the UserInfo singleton, fills the appointment form from it and
 * dismisses the loading dialog; the address callback falls back to this load when no default
 * address exists.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.UserInfo;

class MakeAppointmentUserCallback extends  ApiCallback<UserInfo> {

	final MakeAppointmentActivity activity;

	MakeAppointmentUserCallback(MakeAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo data, boolean isCache) {
		UserInfo.getInstance().setUserinfo(data);
		activity.fillUserInfo();
		LoadingDialogUtil.dismissLoadingSafely();
	}
}
