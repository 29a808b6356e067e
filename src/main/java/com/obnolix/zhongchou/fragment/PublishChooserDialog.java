package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.view.blur.BaseDialog;

/**
 * Shown once a progress note is published: share the project with friends, look at its detail
 * page (where the note now shows), or close.
 */
public class PublishChooserDialog extends BaseDialog implements View.OnClickListener {

	private Activity activity;
	private PublishFragment fragment;

	public PublishChooserDialog(Activity activity, PublishFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = View.inflate(activity, R.layout.publish_success_layout, null);
		view.findViewById(R.id.share).setOnClickListener(this);
		view.findViewById(R.id.look).setOnClickListener(this);
		view.findViewById(R.id.cancel_tv).setOnClickListener(this);

		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(true);
		// As in the other dialogs here, the view is set after show() so that AlertDialog's own
		// layout does not replace it.
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first, so the screen a choice opens is not left under it.
		dismiss();
		switch (v.getId()) {
		case R.id.share:
			fragment.share();
			break;
		case R.id.look:
			fragment.openProjectDetail();
			break;
		default:
			break;
		}
	}
}
