/*
 * Handles the end of an image load for PublishFragment: it hides the fragment's progress dialog,
 * and when a bitmap arrived it blurs it into the fragment's background view and sets the
 * fragment's cacheEnabled flag.
 */
package com.obnolix.zhongchou.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obnolix.zhongchou.util.BlurUtils;

class AvatarImageLoadingListener extends SimpleImageLoadingListener {

    final PublishFragment fragment;

    AvatarImageLoadingListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        fragment.hideProgress();
        if (loadedImage != null) {
            Bitmap blurredBitmap = BlurUtils.blur(fragment.activity,loadedImage, 50);
            // Wrapping the blurred bitmap with the fragment's Resources gives the drawable the
            // screen's density.
            BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(),blurredBitmap);
            fragment.vagueBgView.setImageDrawable(drawable);
            // Set only after a bitmap was shown; a null bitmap leaves the flag as it was.
            fragment.cacheEnabled = true;
        }
    }

}
