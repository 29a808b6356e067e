/*
 * Records the root layout's height on the first global layout and then unregisters, so the height
 * is measured only once. KeyboardResizeListener subtracts the current height from this value to
 * get the keyboard's height.
 */
package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductDetailsActivity activity;

    ViewHeightListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.contentHeight = activity.rootLayout.getHeight();
        // Removing the listener keeps later keyboard shrinks from overwriting the full height.
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
