/*
 * Sets the navigated flag and then calls navigateNext, so the flag is already true during that
 * call.
 */
package com.obnolix.zhongchou.activity;

class NewSplashStartRunnable implements Runnable {
    final NewSplashActivity activity;

    NewSplashStartRunnable(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigated = true;
        activity.navigateNext();
    }
}
