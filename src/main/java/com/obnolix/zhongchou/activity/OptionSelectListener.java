/*
 * Single-choice dialog listener that copies the chosen sex label into the activity and its text
 * view.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

class OptionSelectListener implements DialogInterface.OnClickListener {
	final UserInfo_New_Activity activity;
	private final String[] options;

	OptionSelectListener(UserInfo_New_Activity activity,String updateOptions[]) {
		this.activity = activity;
		this.options = updateOptions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The stored label is compared later against manLabel, womanLabel and secretLabel to pick
		// the saved code. `which` must be a valid index into options.
		this.activity.selectedSex = this.options[which];
		this.activity.sexView.setText(this.options[which]);
		dialog.dismiss();
	}
}
