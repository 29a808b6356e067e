/*
 * Photo-grid callback for InitiateFragment: the add action hides the soft keyboard and opens the
 * image source dialog, and the delete action opens the preview at that index.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.adapter.PhotoGridAdapter;
import com.obnolix.zhongchou.util.AppUtils;

class ImageGridCallbackImpl implements PhotoGridAdapter.PhotoActionListener {
	final InitiateFragment owner;
	
	public ImageGridCallbackImpl(final InitiateFragment initiateFragment) {
		this.owner = initiateFragment;
	}

	@Override
	public void initSocialSdk() {
		AppUtils.hideSoftKeyboard(owner.activity);
		owner.showImageSourceDialog();
	}

	@Override
	public void onDelete(int index) {
		owner.openPreview(index);
		
	}
}
