package com.obnolix.zhongchou.view.blur;

import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * Base of the app's dialog fragments (subclasses build the dialog in onCreateDialog). A
 * DialogListener set with setBottomDialogListener hears when the dialog is cancelled and when it
 * closes.
 */
public class BaseDialog extends DialogFragment {

	/** onCancel: closed by back or a tap outside; onDismiss: closed in any way. */
	public interface DialogListener {
		void onCancel();

		void onDismiss();
	}

	private DialogListener dialogListener;

	public void setBottomDialogListener(DialogListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (dialogListener != null) {
			dialogListener.onCancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dialogListener != null) {
			dialogListener.onDismiss();
		}
	}
}
