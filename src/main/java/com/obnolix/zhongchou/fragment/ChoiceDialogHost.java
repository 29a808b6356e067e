package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

	ConfirmListener listener;

	/**
	 * For the framework, which builds the dialog again after a rotation or a restore: the name and
	 * number come back from the arguments, and the confirmation goes to the identity form shown.
	 */
	public ChoiceDialogHost() {
	}

	public ChoiceDialogHost(Activity activity, String name, String identityNumber,
			final BindIdentityFragment fragment) {
		Bundle arguments = new Bundle();
		arguments.putString("name", name);
		arguments.putString("identityNumber", identityNumber);
		setArguments(arguments);
		this.listener = confirmTo(fragment);
	}

	private static ConfirmListener confirmTo(final BindIdentityFragment fragment) {
		return new ConfirmListener() {
			@Override
			public void onConfirm() {
				fragment.submitIdentity();
			}
		};
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();
		if (listener == null) {
			for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
				if (fragment instanceof BindIdentityFragment) {
					listener = confirmTo((BindIdentityFragment) fragment);
				}
			}
		}
		View content = View.inflate(activity, R.layout.dialog_identity_sure, null);
		((TextView) content.findViewById(R.id.name_tv)).setText(getArguments().getString("name"));
		((TextView) content.findViewById(R.id.card_tv)).setText(getArguments().getString("identityNumber"));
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
