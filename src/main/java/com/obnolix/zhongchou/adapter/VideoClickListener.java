/*
 * Starts product video playback by passing a tap on the play icon to the adapter's playVideo.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class VideoClickListener implements View.OnClickListener{

	ProductImagePagerAdapter adapter;
	
	VideoClickListener(ProductImagePagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.playVideo();
	}
}
