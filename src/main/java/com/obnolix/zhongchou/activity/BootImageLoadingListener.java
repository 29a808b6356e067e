package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnolix.zhongchou.util.AppUtils;

/**
 * Completes the boot image download started by SplashActivity.loadBootImage. Whether the load
 * completes, fails or is cancelled, it sets imgloaded and calls checkReadyToStart, so the splash
 * screen is not held up by an image that can't be fetched.
 */
class BootImageLoadingListener implements ImageLoadingListener {
    final SplashActivity activity;
    private final String imageUrl;

    BootImageLoadingListener(SplashActivity activity, String url) {
        this.activity = activity;
        imageUrl = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed image still counts as loaded, so startup goes on without it.
        activity.imgloaded = true;
        activity.checkReadyToStart();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.imgloaded = true;
        // The bitmap is cached under the hashCode of the URL given to the constructor, not the
        // imageUri argument, which matches the file name BootImageCallback checks for.
        AppUtils.saveBitmapToCache(activity,
                String.valueOf(imageUrl.hashCode()),
                loadedImage);
        activity.checkReadyToStart();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.imgloaded = true;
        activity.checkReadyToStart();
    }
}
