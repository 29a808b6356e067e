/*
 * Reports a delete tap for one upload image to the adapter's listener, using the position fixed
 * when the row was bound.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DeletePhotoClickListener2 implements View.OnClickListener{

	UploadImageAdapter adapter;
	private final int position;
	
	DeletePhotoClickListener2(UploadImageAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onImageRemoved(position);
		}
	}
}
