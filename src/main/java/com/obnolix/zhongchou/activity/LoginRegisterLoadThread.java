package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;

/**
 * After a login, fetches the user's profile (user/info) off the UI thread and keeps it where the
 * other screens read it: the cached UserInfo ("userconfig"/"userdata") and the "config" fields.
 */
class LoginRegisterLoadThread extends Thread {
	final LoginReginsterActivity activity;

	LoginRegisterLoadThread(LoginReginsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Context context = activity.getApplicationContext();
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/info";
		vo.context = context;
		vo.obj = UserInfo.class;
		NetRequest.sendRequest(vo, "get", new ApiCallback<Object>() {
			@Override
			public void onSuccess(Object result, boolean fromNet) {
				if (result instanceof UserInfo) {
					UserInfo info = (UserInfo) result;
					try {
						AppUtils.saveObject(context, "userconfig", "userdata", info);
						AppUtils.saveUserInfo(context, info);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(String errorCode, String errorMessage, Context ctx) {
				// A background load: the profile screens fetch it again themselves.
			}
		});
	}
}
