package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.vo.BannerInfo;

/**
 * The share mark on a label's banner: shares the banner's topic.
 */
class LabelBannerClickListener implements View.OnClickListener {
	final LabelListActivity activity;
	private final BannerInfo bannerInfo;

	LabelBannerClickListener(LabelListActivity activity, BannerInfo bannerInfo) {
		this.activity = activity;
		this.bannerInfo = bannerInfo;
	}

	@Override
	public void onClick(View v) {
		activity.shareBanner(bannerInfo);
	}
}
