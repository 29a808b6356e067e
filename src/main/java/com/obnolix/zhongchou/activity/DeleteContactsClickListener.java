/*
 * On click, logs an analytics event and shows a two-button prompt with OK and cancel labels; only
 * the OK button is wired here, to DeleteConfirmClickListener, which deletes the address book.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;

class DeleteContactsClickListener implements View.OnClickListener {
	
	final ContactsActivity outer;

	DeleteContactsClickListener(ContactsActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(this.outer, "check3216");
		MessageDialog dialog = new MessageDialog(outer.context, MessageDialog.DialogType.TWO_BUTTON);
		dialog.setTitleRes(R.string.prompt);
		dialog.setContentRes(R.string.dele_info);
		dialog.setOkTextRes(R.string.btn_str_ok);
		dialog.setCancelTextRes(R.string.btn_str_cancel);
		// No listener is set for cancel here, so deletion runs only through OK.
		dialog.setOkListener(new DeleteConfirmClickListener(this));
		dialog.show();
	}
	
}
