/*
 * Updates the remark's character counter after each edit; only afterTextChanged does work, writing
 * the edited text's length into wordsNumTv, for example "12" for twelve characters.
 */
package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the application remark holds.
 */
class RemarkWatcher implements TextWatcher {
	private final YSHReservationActivity activity;

	RemarkWatcher(YSHReservationActivity activity) {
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
		activity.wordsNumTv.setText(String.valueOf(s.length()));
	}
}
