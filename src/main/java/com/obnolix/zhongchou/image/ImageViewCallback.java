/*
 * Callback that sets a loaded bitmap on its ImageView only while the view's tag still equals the
 * loaded path.
 */
package com.obnolix.zhongchou.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewCallback implements ImageLoader2.ImageCallback {

    private final ImageView imageView;

    final ImageLoader2 imageLoader;

    ImageViewCallback(ImageLoader2 imageLoader, ImageView imageView) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        // On a plain ImageView this returns the view itself only when its tag equals url, so a
        // view that display has retagged ignores a stale result.
        ImageView targetImageView = (ImageView) imageView.findViewWithTag(url);
        if (targetImageView != null && bitmap != null) {
            targetImageView.setImageBitmap(bitmap);
        }
    }
}
