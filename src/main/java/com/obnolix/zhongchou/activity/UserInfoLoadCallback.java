/*
 * Fills the user info screen from the loaded profile. It first stores the data in the UserInfo
 * singleton and local storage, then writes each field into its view. Level and credit URLs are
 * kept on the activity for later use.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.UserInfo;

class UserInfoLoadCallback extends ApiCallback<UserInfo> {
	final UserInfo_New_Activity activity;

	UserInfoLoadCallback(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo data, boolean isnullData) {
		UserInfo.getInstance().setUserinfo(data);
		AppUtils.saveUserInfo(this.activity, data);
		// Storage errors are printed and skipped, so the views below are still filled.
		try {
			AppUtils.saveObject(this.activity, "userconfig", "userdata", data);
			AppUtils.setUserId(this.activity, data.getUser_id());
			AppUtils.saveUserInfo(this.activity, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.nameEdit.setText(data.getName());
		this.activity.emailView.setText(data.getEmail());
		// Province and city views are static fields of the activity, not instance fields.
		UserInfo_New_Activity.provinceView.setText(data.getLocation().getProvince());
		UserInfo_New_Activity.cityView.setText(data.getLocation().getCity());

		this.activity.creditsView.setText(data.getCredits().getCount());
		// Sex codes map back to labels: "0" is woman, "1" is man, "-1" is secret. A null code
		// leaves the view as it was, and any other code sets null text.
		String sex = null;
		if (data.getSex() != null) {
			if (data.getSex().equals("0")) {
				sex = activity.womanLabel;
			} else if (data.getSex().equals("1")) {
				sex = activity.manLabel;
			} else if (data.getSex().equals("-1")) {
				sex = activity.secretLabel;
			}
			this.activity.sexView.setText(sex);
		}
		// A blank introduction shows an empty view with a hint instead.
		if (!AppUtils.isBlank(data.getIntroduction())) {
			this.activity.introductionView.setText(data.getIntroduction());
		} else {
			this.activity.introductionView.setText("");
			this.activity.introductionView
					.setHint(R.string.you_not_have_sign);
		}
		this.activity.introEdit.setText(data.getIntroduction());

		// A count of null or "0" shows no level image. For example, count "3" gives index 2 into
		// levelDrawables. Only counts whose index is below 5 are used.
		if (data.getLevel().getCount() != null
				&& !"0".equals(data.getLevel().getCount())) {
			int lelNum = Integer.parseInt(data.getLevel().getCount()) - 1;
			if (lelNum < 5) {
				this.activity.levelImage.setBackgroundResource(UserInfo_New_Activity.levelDrawables[Integer.parseInt(data.getLevel().getCount()) - 1]);
			}
		}
		this.activity.levelValue = data.getLevel().getUrl();
		this.activity.creditsValue = data.getCredits().getUrl();
	}
}
