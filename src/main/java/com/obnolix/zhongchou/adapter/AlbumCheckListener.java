/*
 * Plays the adapter's scale animation on one cell's check box whenever that box turns checked, and
 * does nothing on uncheck; getView makes a new instance per bind holding that cell's ViewHolder.
 */
package com.obnolix.zhongchou.adapter;

import android.widget.CompoundButton;

class AlbumCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AlbumAdapter adapter;
	private final AlbumAdapter.ViewHolder holder;

	AlbumCheckListener(AlbumAdapter adapter, AlbumAdapter.ViewHolder holder) {
    	this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.playScaleAnimation(holder.selectBox);
		}
	}
}
