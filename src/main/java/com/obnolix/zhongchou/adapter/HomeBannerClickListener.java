/*
 * Handles a tap on one home banner page: it logs a "click_banner" analytics event, then passes the
 * page's project to the main activity's handleGalleryClick.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.umeng.analytics.MobclickAgent;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeBannerPagerAdapter adapter;
    private final HomeGalleryProject project;

    HomeBannerClickListener(HomeBannerPagerAdapter adapter, HomeGalleryProject project) {
        this.adapter = adapter;
        this.project = project;
    }

    @Override
    public void onClick(View v) {

        MobclickAgent.onEvent(adapter.activity, "click_banner");

        adapter.activity.handleGalleryClick(project);
    }
}
