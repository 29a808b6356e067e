/*
 * Text watcher on the invest amount input. After each edit it passes the current text to the
 * activity's updateFromAmount; the other two callbacks are left empty.
 */
package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InvestAmountWatcher implements TextWatcher {
	private final YSHInvestActivity activity;

	InvestAmountWatcher(YSHInvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
        activity.updateFromAmount(s);
	}
}
