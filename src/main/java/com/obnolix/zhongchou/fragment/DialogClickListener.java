/*
 * Confirm-button click handler: it dismisses the given dialog and then calls the owner's listener,
 * and it does nothing at all while that listener is null.
 */
package com.obnolix.zhongchou.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogClickListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	final ChoiceDialogHost owner;
	
	public DialogClickListener(ChoiceDialogHost owner, AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			dialog.dismiss();
			owner.listener.onConfirm();
		}
	}

}
