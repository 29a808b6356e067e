/*
 * Handler that passes a loaded bitmap to an image callback on the thread whose Looper it was
 * created on, together with the path it was requested for.
 */
package com.obnolix.zhongchou.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

    final private ImageLoader2.ImageCallback callback;

    private final String url;

    final ImageLoader2 imageLoader;

    CallbackHandler(ImageLoader2 imageLoader, ImageLoader2.ImageCallback callback, String url) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 0 is handled, which is the code LoadTask sends through obtainMessage(0,
        // bitmap).
        if (message.what == 0) {
            callback.onImageLoaded((Bitmap) message.obj, this.url);
        }
    }
}
