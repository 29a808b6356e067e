/*
 * Handles the supporter address list for the appointment screen: it picks the address flagged as
 * default, stores its person, telephone and joined province, city and address in AppConfig fields
 * and in the "config" preferences, then fills the form. With no addresses, or none marked default,
 * it falls back to loading the user's own info.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;

import java.util.List;

class MakeAppointmentAddressCallback extends  ApiCallback<List<SupporterAddressInfo>> {

	final MakeAppointmentActivity activity;

	MakeAppointmentAddressCallback(MakeAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<SupporterAddressInfo> data, boolean isCache) {
		if (data.size() != 0) {
			SupporterAddressInfo s = null;
			// Scans the whole list, so when several entries carry "1" the last one wins.
			for(int i=0;i<data.size();i++){
				if(data.get(i).getDefaultAddress().equals("1")){
					s= data.get(i);
				}
			}
			if (s == null) {
				activity.loadUserInfo();
				return;
			}
			// Person name, phone and address go into the AppConfig sessionToken, nickName and
			// avatarUrl fields, and are mirrored below under personName, personNumber and
			// personAddress.
			AppConfig.sessionToken = s. getPerson().toString();
			AppConfig.nickName = s.getTelephone().toString();
			AppConfig.avatarUrl = s.getAddress().getProvince()
					+ s.getAddress().getCity()
					+ s.getAddress().getaddress();
			AppUtils.putStringPref(activity.context, "config", "personName", AppConfig.sessionToken);
			AppUtils.putStringPref(activity.context, "config", "personNumber", AppConfig.nickName);
			AppUtils.putStringPref(activity.context, "config", "personAddress", AppConfig.avatarUrl);
			activity.fillUserInfo();
			// The loading dialog is dismissed here only on the default-address path; on the
			// fallback paths the user-info callback dismisses it.
			LoadingDialogUtil.dismissLoadingSafely();
		} else {
			activity.loadUserInfo();
		}
	}
}
