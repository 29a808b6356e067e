package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the reservation amount to the screen, which recomputes the deposit and
 * the share and enables submit.
 */
class AmountWatcher implements TextWatcher {
	private final YSHReservationActivity activity;

	AmountWatcher(YSHReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.onAmountChanged(s);
	}
}
