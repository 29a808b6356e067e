/*
 * After each edit, updates the signature screen's counter to show the current length against 50,
 * so 12 characters display 12/50; the other two watcher callbacks do nothing.
 */
package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SignatureCounterWatcher implements TextWatcher {

	final PersonalSignatureActivity activity;
	
	SignatureCounterWatcher(PersonalSignatureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.wordCountView.setText(s.length() + "/50");
	}

}
