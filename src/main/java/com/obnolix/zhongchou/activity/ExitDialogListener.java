package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.ActivityStack;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * The exit question of the four-tab main screen: OK closes every open screen, cancel keeps the
 * app (the dialog closes itself).
 */
class ExitDialogListener implements LoadingDialogUtil.ConfirmCallback {
	final TabsMainActivity activity;

	ExitDialogListener(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int choice) {
		activity.exitRequested = true;
		ActivityStack.getInstance().finishAllActivities();
		activity.finish();
	}

	@Override
	public void onCancel(int choice) {
	}
}
