/*
 * Click handler on the loaded boot image that calls the splash activity's initSocialSdk through
 * the loading listener.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NewSplashImageClickListener implements View.OnClickListener {

    final NewSplashImageLoadingListener outer;
    NewSplashImageClickListener(NewSplashImageLoadingListener outer){
        this.outer = outer;
    }
    @Override
    public void onClick(View v) {
        outer.activity.initSocialSdk();
    }
}
