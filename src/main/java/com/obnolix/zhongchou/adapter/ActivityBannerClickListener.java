/*
 * Handles a tap on one banner page: it logs a "click_banner" analytics event with the adapter's
 * activity as context, then hands the page's project to the adapter's gallery callback.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.umeng.analytics.MobclickAgent;

class ActivityBannerClickListener implements View.OnClickListener {
    final ActivityBannerPagerAdapter adapter;
    private final HomeGalleryProject project;

    ActivityBannerClickListener(ActivityBannerPagerAdapter adapter, HomeGalleryProject project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View v) {

        MobclickAgent.onEvent(adapter.activity, "click_banner");

        adapter.bannerCallback.onGalleryItemClick(project);
    }
}
