/*
 * OK listener for ProfileSaveCallback's failure dialog. It undoes the unsaved name edit.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NameRevertListener implements View.OnClickListener {
	final ProfileSaveCallback owner;

	NameRevertListener(ProfileSaveCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.nameEdit
				.setText(this.owner.activity.userInfo.getName());
		// Clearing the flag keeps a later save from writing the reverted text back as a name
		// change.
		this.owner.activity.nameChanged = false;
	}
}
