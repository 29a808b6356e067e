/*
 * Runnable that starts the given dialog's frame animation when run, so the start can be posted to
 * a view's message queue.
 */
package com.obnolix.zhongchou.image;

class AnimationStarter implements Runnable {

    final LoadingDialog dialog;

    AnimationStarter(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.animation.start();
    }
}
