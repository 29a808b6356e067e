/*
 * Limits InitiateFragment's target amount. Text starting with 0 is cleared as it is typed. Once
 * the last accepted text is longer than five characters, a toast appears and the character before
 * the cursor is removed.
 */
package com.obnolix.zhongchou.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnolix.zhongchou.util.ToastUtil;

class MoneyTextWatcher implements TextWatcher {
	final InitiateFragment host;
	
	public MoneyTextWatcher(InitiateFragment activity) {
		this.host = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().startsWith("0")) {
			host.targetEdit.setText("");
		} else {
			host.lastTargetInput = s;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int selectionStart = host.targetEdit.getSelectionStart();
		int selectionEnd = host.targetEdit.getSelectionEnd();
		if (host.lastTargetInput.length() > 5) {
			ToastUtil.showToast(host.activity, "最多为五位数");
			// Removes from one before the cursor to the selection end; for example, with the
			// cursor at 6 after a sixth digit, index 5 is deleted.
			s.delete(selectionStart - 1, selectionEnd);
			host.targetEdit.setText(s);
			host.targetEdit.setSelection(selectionStart - 1);
		}

	}
}
