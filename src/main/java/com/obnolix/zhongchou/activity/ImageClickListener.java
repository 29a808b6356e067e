/*
 * Toggles the image viewer's title bar when an image page is tapped; the adapter's context must be
 * the ScaledImageSwitcherActivity for the cast to succeed.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ScaledImageSwitcherActivity.ImagePagerAdapter adapter;

    ImageClickListener(ScaledImageSwitcherActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((ScaledImageSwitcherActivity) adapter.context).toggleTitleBar();
    }
}
