/*
 * Receives the splash boot-image data and decides how the splash screen goes on. With no image URL
 * it ends preloading at once. With a URL it looks in the image cache directory for a file named
 * after the URL's hashCode. If the file exists, the image is marked loaded; if not, a download
 * starts and BootImageLoadingListener completes it. A failed request also ends preloading.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.BootImgVo;

import java.io.File;

class BootImageCallback extends ApiCallback<BootImgVo> {
    final SplashActivity activity;

    BootImageCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BootImgVo bootImgVo, boolean fromCache) {
        activity.bootImg = bootImgVo;

        // timeout is set on every successful response, image or not.
        activity.timeout = true;

        // isNovice is set only when the response carries a non-empty image URL.
        if (activity.bootImg != null && !TextUtils.isEmpty(activity.bootImg.getBootImg())) {
            activity.isNovice = true;

            // The file name is the decimal hashCode of the URL, the same key
            // BootImageLoadingListener passes to saveBitmapToCache; e.g. a hash of -12345 gives
            // the file name "-12345".
            File file = new File(new StringBuilder(String.valueOf(AppUtils.getImageCacheDirectory(activity).getAbsolutePath()))
                    .append(File.separator)
                    .append(activity.bootImg.getBootImg().hashCode())
                    .toString());
            if (file.exists()) {
                activity.imgloaded = true;
                activity.checkReadyToStart();
            } else {
                activity.loadBootImage(activity.bootImg.getBootImg());
            }
        } else {
            activity.onPreloadFinished();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.onPreloadFinished();
    }
}
