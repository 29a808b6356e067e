package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

/**
 * Fills in the introduction text once the supporter header has been laid out. Reading it after
 * layout means the view has its measured size when updateSummaryText runs.
 */
class IntroductionLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    final InitiateProjectsPreViewActivity activity;

    IntroductionLoader(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // The listener removes itself first, so later layout passes do not reset the text again.
        activity.supporterHeadView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.updateSummaryText((String) activity.draftData.get("introduction"));
    }
}
