/*
 * Routes a tap on the add-photo slot to the photo chooser or to the input activity's social SDK
 * setup, depending on allowAddPhoto.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class AddPhotoClickListener2 implements View.OnClickListener{

	UploadImageAdapter adapter;
	
	AddPhotoClickListener2(UploadImageAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		
		// Whichever adapter field this branch uses must be non-null.
		if (adapter.allowAddPhoto)
			adapter.photoSelector.showChooserDialog();
		else
			adapter.inputActivity.initSocialSdk();

	}
}
