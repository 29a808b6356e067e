/*
 * Gives the detail screen a parallax effect. As the scroll view moves, the background layout's top
 * margin is set to minus the scroll offset, capped at the layout's height.
 */
package com.obnolix.zhongchou.activity;

import android.widget.FrameLayout;

import com.obnolix.zhongchou.view.CustomerScrollView;

class DetailScrollMarginListener implements CustomerScrollView.ScrollChangeListener {
    private final YSHDetailActivity activity;

    DetailScrollMarginListener(YSHDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int l, int t, int oldl, int oldt) {
        /** 让图片有滚动的效果 */
        int bgHeight = activity.bgIvLayout.getHeight();
        // E.g. t 800 with a 450 px layout gives offSet 450 and a top margin of -450, so the image
        // stops once it is fully scrolled off.
        int offSet = t > bgHeight ? bgHeight : t;
        if (offSet > bgHeight) {
            return;
        }
        FrameLayout.LayoutParams tmpMarginParams = (FrameLayout.LayoutParams) activity.bgIvLayout.getLayoutParams();
        tmpMarginParams.topMargin = -offSet;
        activity.bgIvLayout.setLayoutParams(tmpMarginParams);
    }
}
