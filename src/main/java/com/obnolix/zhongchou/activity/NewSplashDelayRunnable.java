/*
 * Ends the splash screen by calling finishSplash on the activity reached through the loading
 * listener.
 */
package com.obnolix.zhongchou.activity;

class NewSplashDelayRunnable implements Runnable {

    final NewSplashImageLoadingListener outer;

    NewSplashDelayRunnable(NewSplashImageLoadingListener outer){
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.activity.finishSplash();
    }
}
