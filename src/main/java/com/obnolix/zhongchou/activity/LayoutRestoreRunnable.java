/*
 * Posted by KeyboardResizeListener when the layout grows back and the keyboard height is zero. It
 * resets the product detail root layout to full height.
 */
package com.obnolix.zhongchou.activity;

import android.view.ViewGroup;

class LayoutRestoreRunnable implements Runnable {
    /**
     * Only used to reach the activity's root layout.
     */
    final KeyboardResizeListener keyboardListener;

    LayoutRestoreRunnable(KeyboardResizeListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void run() {
        // Editing the params field doesn't trigger a relayout, hence requestLayout.
        keyboardListener.activity.rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        keyboardListener.activity.rootLayout.requestLayout();
    }
}
