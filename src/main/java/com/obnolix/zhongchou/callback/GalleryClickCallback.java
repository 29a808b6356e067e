package com.obnolix.zhongchou.callback;

import com.obnolix.zhongchou.vo.HomeGalleryProject;

/**
 * Receives the tap on a banner of an ActivityBannerPagerAdapter.
 */
public interface GalleryClickCallback {

	public void onGalleryItemClick(HomeGalleryProject project);
}
