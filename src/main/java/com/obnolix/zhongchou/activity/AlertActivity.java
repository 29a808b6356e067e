/*
 * Shows a two-button message dialog built from the launch extras. The title and text extras fill
 * the dialog, the "content", "myvalue" and "msgid" extras go to the OK listener, and the cancel
 * button gets a close listener.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.view.MessageDialog;

public class AlertActivity extends BaseActivity {
	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getIntent().getExtras();
		// Without extras no dialog is built or shown.
		if (bd != null) {
			String title = bd.getString("title");
			String text = bd.getString("text");
			String type = bd.getString("myvalue");
			String url = bd.getString("content");
			String msgId = bd.getString("msgid");
			MessageDialog dialog = new MessageDialog(this,
					MessageDialog.DialogType.TWO_BUTTON);
			dialog.setTitle(title);
			dialog.setContent(text);
			dialog.setCancelTextRes(R.string.btn_str_cancel);
			dialog.setOkTextRes(R.string.btn_str_select);
			dialog.setOkListener(new AlertGoMainClickListener(this, url, type, msgId));
			dialog.setCancelListener(new AlertCloseClickListener(this));
			dialog.show();
		}
	}

	@Override
	protected void onResumeCallback() {
	}
}
