/*
 * Applies the user's pending profile edits locally once the server accepts a save. It copies each
 * changed field into userInfo and the "config" preferences, broadcasts a refresh message and
 * closes the screen. The flags nameChanged, locationChanged and introChanged, along with the
 * static city, province and pendingIntroduction fields, are set by the activity before the
 * request.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.view.MessageDialog;

class ProfileSaveCallback extends ApiCallback<Object> {
	final UserInfo_New_Activity activity;

	ProfileSaveCallback(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, boolean isnullData) {
		LoadingDialogUtil.dismissLoadingSafely();
		// The name is taken from the edit field at response time, not from the request.
		if (this.activity.nameChanged) {
			this.activity.userInfo.setName(this.activity.nameEdit.getText()
					.toString());
			AppUtils.putStringPref(this.activity.context, "config", "name",
					this.activity.nameEdit.getText().toString());
		}
		// Location comes from static fields, which are reset to "" afterwards so a later save
		// starts empty.
		if (this.activity.locationChanged) {
			this.activity.userInfo.getLocation().setCity(UserInfo_New_Activity.city);
			this.activity.userInfo.getLocation().setProvince(UserInfo_New_Activity.province);
			AppUtils.putStringPref(this.activity.context, "config", "province",
					UserInfo_New_Activity.province);
			AppUtils.putStringPref(this.activity.context, "config", "city", UserInfo_New_Activity.city);
			this.activity.locationChanged = false;
			UserInfo_New_Activity.city = "";
			UserInfo_New_Activity.province = "";
		}
		if (this.activity.introChanged) {
			// Newlines are stripped before storing, so "a\nb" is saved as "ab".
			UserInfo_New_Activity.pendingIntroduction = AppUtils.replaceAll(UserInfo_New_Activity.pendingIntroduction, "\n", "");
			this.activity.userInfo.setIntroduction(UserInfo_New_Activity.pendingIntroduction);
			AppUtils.putStringPref(this.activity.context, "config", "introduction",
					UserInfo_New_Activity.pendingIntroduction);
			UserInfo_New_Activity.pendingIntroduction = "";
		}
		// The chosen label maps to a code: man is "1", woman is "0", secret is "-1". An unmatched
		// label saves nothing.
		if (this.activity.selectedSex != null) {
			if (this.activity.selectedSex.equals(this.activity.manLabel)) {
				this.activity.userInfo.setSex("1");
				AppUtils.putStringPref(this.activity.context, "config", "sex", "1");
			} else if (this.activity.selectedSex.equals(this.activity.womanLabel)) {
				this.activity.userInfo.setSex("0");
				AppUtils.putStringPref(this.activity.context, "config", "sex", "0");
			} else if (this.activity.selectedSex.equals(this.activity.secretLabel)) {
				this.activity.userInfo.setSex("-1");
				AppUtils.putStringPref(this.activity.context, "config", "sex", "-1");
			}
		}
		this.activity.showToast(R.string.mode_success);
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "mode");
		intent.putExtras(bundle);
		this.activity.sendBroadcast(intent);
		// The screen closes only on success. Failure keeps it open.
		this.activity.finish();
	}

	/**
	 * On failure only the name edit can be undone through the dialog's OK button. Other pending
	 * edits stay as typed.
	 */
	@Override
	public void onFailure(String exception, String message, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		MessageDialog dialog = new MessageDialog(this.activity,
				MessageDialog.DialogType.ONE_BUTTON);
		dialog.setTitleRes(R.string.prompt);
		dialog.setContent(message);
		dialog.setOkTextRes(R.string.please_sure);
		dialog.setOkListener(new NameRevertListener(this));
		// The dialog cannot be cancelled, so the OK listener always runs to dismiss it.
		dialog.setCancelable(false);
		dialog.show();
	}
}
