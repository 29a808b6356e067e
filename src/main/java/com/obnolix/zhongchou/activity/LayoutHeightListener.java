package com.obnolix.zhongchou.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obnolix.zhongchou.util.AppUtils;

/**
 * Before the cover image is first drawn, sets its height from the screen width and fills the
 * summary text. Then it unregisters itself, so this runs once.
 */
class LayoutHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final InitiateProjectsPreViewActivity activity;

    LayoutHeightListener(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    public boolean onPreDraw() {
        ViewGroup.LayoutParams param = activity.coverImage.getLayoutParams();
        // The height comes from AppUtils.getThreeQuarterScreenWidth, so the cover keeps the same
        // aspect on every screen width.
        param.height = AppUtils.getThreeQuarterScreenWidth(activity);
        activity.coverImage.setLayoutParams(param);
        if (activity.projectVo != null) {
            activity.summaryView.setText(activity.projectVo.getSummary());
        }
        activity.coverImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this drawing pass. The next frame is then drawn with the new
        // height, instead of briefly showing the old size.
        return false;
    }
}
