/*
 * Reports a tap on one uploaded image to the adapter's listener with the position captured at bind
 * time; with no listener set the tap is ignored.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class PhotoClickListener2 implements View.OnClickListener{
	UploadImageAdapter adapter;
	private final int position;
	
	PhotoClickListener2(UploadImageAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onImageClick(position);
		}
	}
}
