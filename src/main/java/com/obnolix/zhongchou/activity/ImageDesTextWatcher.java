/*
 * Writes the current description length into totalTextView each time the watched XEditText's text
 * changes, so twelve characters show as "12".
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.XEditText;

class ImageDesTextWatcher implements XEditText.OnTextChangeListener {
	
	final ImageDesActivity activity;
	
	ImageDesTextWatcher(ImageDesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged2(CharSequence s) {
		activity.totalTextView.setText(String.valueOf(s.length()));
	}
}
