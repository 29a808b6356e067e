/*
 * Click handler for one photo cell; it keeps the cell's index and asks SquarePhotosAdapter to open
 * the preview at that index.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class SquarePhotoClickListener implements View.OnClickListener {

	final SquarePhotosAdapter adapter;
	private final int position;

	SquarePhotoClickListener(SquarePhotosAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openPreview(position);
	}
}
