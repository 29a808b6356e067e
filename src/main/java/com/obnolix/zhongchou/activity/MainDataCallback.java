/*
 * Result handler that passes the home screen data straight to the main activity; failures fall to
 * the inherited base handler.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MainData;

class MainDataCallback extends ApiCallback<MainData> {
	final NewTabsMainActivity activity;
	
	MainDataCallback(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(MainData data, boolean fromCache) {
		activity.showHomeData(data);
	}
}
