package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnolix.zhongchou.util.ShareHelper;

/**
 * Shares a webpage through ShareHelper once the share image has finished loading. A loaded bitmap
 * is passed on. A failed or cancelled load still shares, with a null image. The forceReload flag
 * from the constructor is passed through unchanged.
 */
class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final ShareRedEnvelopeActivity activity;
    private final boolean forceReload;

    ShareImageLoadingListener(ShareRedEnvelopeActivity activity, boolean reload) {
        this.activity = activity;
        forceReload = reload;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Each outcome calls shareImage with the same first argument and type, so only the bitmap
        // differs between them.
        activity.shareHelper.shareImage(0, loadedImage, forceReload, ShareHelper.TYPE_WEBPAGE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        // Cancellation shares without an image, so the share still happens when the picture can't
        // be had.
        activity.shareHelper.shareImage(0, null, forceReload, ShareHelper.TYPE_WEBPAGE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        activity.shareHelper.shareImage(0, null, forceReload, ShareHelper.TYPE_WEBPAGE);
    }
}
