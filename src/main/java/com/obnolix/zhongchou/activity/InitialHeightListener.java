/*
 * Records the root layout's height after its first layout pass into fullHeight, then unregisters
 * itself so later layouts, such as keyboard resizes, do not overwrite that value.
 */
package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

class InitialHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SendPrivateMessageActivity activity;

    InitialHeightListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.fullHeight = activity.rootLayout.getHeight();
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
