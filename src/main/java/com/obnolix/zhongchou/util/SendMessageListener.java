/*
 * Send-button listener for a text dialog: it reads the shared static LoadingDialogUtil.contentEdit
 * field, shows a centered warning toast when the text is blank, and otherwise hands the text to
 * the callback and dismisses the dialog.
 */
package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.callback.ValueCallback;

class SendMessageListener implements View.OnClickListener {

	private final int type;
	private final Context context;
	private final ValueCallback callback;
	private final Dialog dialog;

	SendMessageListener(int type, Context context, ValueCallback callback,
			Dialog dialog) {
		this.type = type;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		String text = LoadingDialogUtil.contentEdit.getText().toString();
		if (AppUtils.isBlank(text)) {
			// Only types 1001 and 1002 have a blank-text message; any other type ignores a blank
			// entry and leaves the dialog open.
			if (type == 1001) {
				ToastUtil.showCenteredToastRes(context,
						R.string.group_send_message_empty);
			} else if (type == 1002) {
				ToastUtil.showCenteredToastRes(context,
						R.string.publish_state_empty);
			}
		} else {
			if (callback != null) {
				callback.notifyRangeWithLabel(type,
						1001, text);
			}
			// The dialog closes even when no callback was given, so the text is then dropped.
			dialog.dismiss();
		}

	}
}
