package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.widget.ResizeLayout;

/**
 * Tracks the keyboard height from layout size changes and stores it when it changes.
 */
class KeyboardResizeListener
        implements ResizeLayout.OnResizeListener {
    final ProductDetailsActivity activity;

    KeyboardResizeListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (h > oldh && !activity.panelSwitching && activity.pendingCount != 2) {
            activity.handler.sendEmptyMessageDelayed(2, 500L);
        }
        // ignoreResize only suppresses the next resize and is cleared on every call.
        activity.panelSwitching = false;
        // No measurement while the emoji or tool panel is shown, or when the width changed.
        if (activity.emojiShowing || activity.photoShowing || w != oldw) {
            return;
        }
        // The shrink of the layout is taken as the soft keyboard's height
        int keyboardHeight = activity.contentHeight - h;
        // Example: rootHeight 1800 and h 1100 give 700. It is kept only if above minKeyboardHeight
        // and different from the stored value.
        if (keyboardHeight > activity.thirdScreenHeight) {
            if (activity.softHeight != keyboardHeight) {
                activity.softHeight = keyboardHeight;
                AppUtils.setSoftHeight(activity, keyboardHeight);
            }
            return;
        }
        // With no height difference after growth, the layout is reset on the next loop pass.
        if (h > oldh && keyboardHeight == 0) {
            activity.rootLayout.getRootView().post(new LayoutRestoreRunnable(this));
        }
    }
}
