/*
 * Runnable that marks the splash data as loaded and asks SplashActivity whether it can start.
 */
package com.obnolix.zhongchou.activity;

class SplashTimeoutTask implements Runnable {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataloaded = true;
        activity.checkReadyToStart();
    }
}
