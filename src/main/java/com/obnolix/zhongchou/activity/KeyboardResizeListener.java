package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.widget.ResizeLayout;

/**
 * Tracks the keyboard height from layout size changes and stores it when it changes.
 */
class KeyboardResizeListener
        implements ResizeLayout.OnResizeListener {
    final ProductDetailsActivity activity;

    KeyboardResizeListener(ProductDetailsActivity productdetailsactivity) {
        activity = productdetailsactivity;
    }

    @Override
    public void onResize(int i, int j, int k, int l) {
        if (j > l && !activity.ignoreResize && activity.inputMode != 2) {
            activity.keyboardHandler.sendEmptyMessageDelayed(2, 500L);
        }
        // ignoreResize only suppresses the next resize and is cleared on every call.
        activity.ignoreResize = false;
        // No measurement while the emoji or tool panel is shown, or when the width changed.
        if (activity.emojiPanelShown || activity.toolPanelShown || i != k) {
            return;
        }
        // The shrink of the layout is taken as the soft keyboard's height
        int i1 = activity.rootHeight - j;
        // Example: rootHeight 1800 and j 1100 give 700. It is kept only if above minKeyboardHeight
        // and different from the stored value.
        if (i1 > activity.minKeyboardHeight) {
            if (activity.keyboardHeight != i1) {
                activity.keyboardHeight = i1;
                AppUtils.setSoftHeight(activity.ctx, i1);
            }
            return;
        }
        // With no height difference after growth, the layout is reset on the next loop pass.
        if (j > l && i1 == 0) {
            activity.resizeLayout.getRootView().post(new LayoutRestoreRunnable(this));
        }
    }
}
