/*
 * Warns about InitiateFragment's title length: a toast appears whenever the text reaches exactly
 * 20 characters, and no text is cut here.
 */
package com.obnolix.zhongchou.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnolix.zhongchou.util.ToastUtil;

class TitleTextWatcher implements TextWatcher {
	final InitiateFragment host;

	TitleTextWatcher(InitiateFragment activity) {
		this.host = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 20) {
			ToastUtil.showToast(host.activity, "标题限制20个字");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
