package com.obnolix.zhongchou.activity;

/**
 * Resets the resize layout to full height.
 */
class LayoutRestoreRunnable implements Runnable {
    final KeyboardResizeListener keyboardListener;

    LayoutRestoreRunnable(KeyboardResizeListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void run() {
        // -1 is MATCH_PARENT. Editing the params field doesn't trigger a relayout, hence
        // requestLayout.
        keyboardListener.activity.rootLayout.getLayoutParams().height = -1;
        keyboardListener.activity.rootLayout.requestLayout();
    }
}
