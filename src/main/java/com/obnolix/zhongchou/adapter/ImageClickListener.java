/*
 * Opens ScaledImageSwitcherActivity for a tapped product image. It passes the whole content object
 * under the key ImageUrl, not a single URL, plus the source tag ZCW and the tapped position.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.ScaledImageSwitcherActivity;

class ImageClickListener implements View.OnClickListener{

	ProductImagePagerAdapter adapter;
	private final int position;
	
	ImageClickListener(ProductImagePagerAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,ScaledImageSwitcherActivity.class);
		intent.putExtra("from", "ZCW");
		intent.putExtra("ImageUrl", adapter.content);
		intent.putExtra("position", position);
		adapter.activity.startActivity(intent);
	}
}
