/*
 * Drives the splash screen from the boot image load. A failed or cancelled load clears
 * bootDataLoaded and moves on at once through navigateNext. A successful load shows the bitmap,
 * makes it clickable and schedules finishSplash on the activity's handler after the stay time.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NewSplashImageLoadingListener implements ImageLoadingListener {
    final NewSplashActivity activity;

    NewSplashImageLoadingListener(NewSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.bootDataLoaded = false;
        activity.navigateNext();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.bootDataLoaded = true;
        activity.splashImage.setImageBitmap(loadedImage);
        activity.splashImage.setOnClickListener(new NewSplashImageClickListener(this));

        // bootImgStay is read as seconds: "1.5" gives 1500 ms. A missing or unparsable value keeps
        // the 2000 ms default, since parseFloat throws on null or bad input and the exception is
        // caught.
        String duration = activity.getIntent().getStringExtra("bootImgStay");
        int delayTime = 2000;
        try {
            delayTime = (int) (Float.parseFloat(duration) * 1000);
        } catch (Exception ignored) {
            // Ignore any parser exception
        }
        activity.handler.postDelayed(new NewSplashDelayRunnable(this), delayTime);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.bootDataLoaded = false;
        activity.navigateNext();
    }
}
