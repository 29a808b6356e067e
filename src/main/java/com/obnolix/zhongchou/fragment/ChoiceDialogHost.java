package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

/**
 * Asks the user to confirm the name and ID card number before they are submitted for the
 * withdrawal's identity binding. Confirming dismisses the dialog and submits; cancel only
 * dismisses it.
 */
public class ChoiceDialogHost extends DialogFragment {

	/** Told when the user confirms the shown identity. */
	public interface ConfirmListener {
		void onConfirm();
	}

	private final Activity activity;
	private final String name;
	private final String identityNumber;
	ConfirmListener listener;

	public ChoiceDialogHost(Activity activity, String name, String identityNumber,
			final BindIdentityFragment fragment) {
		this.activity = activity;
		this.name = name;
		this.identityNumber = identityNumber;
		this.listener = new ConfirmListener() {
			@Override
			public void onConfirm() {
				fragment.submitIdentity();
			}
		};
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View content = View.inflate(activity, R.layout.dialog_identity_sure, null);
		((TextView) content.findViewById(R.id.name_tv)).setText(name);
		((TextView) content.findViewById(R.id.card_tv)).setText(identityNumber);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
		content.findViewById(R.id.sure).setOnClickListener(new DialogClickListener(this, dialog));
		content.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
}
