/*
 * xUtils bitmap callback for YSHDetailActivity. When the company image loads, it shows the sharp
 * bitmap in companyIv, sets a blurred copy as the switcher's drawable and reveals the shade
 * overlay. A failed load only logs the source URI.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obnolix.zhongchou.util.BlurUtils;
import com.obnolix.zhongchou.util.Logger;

class DetailImageLoadCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> {
    private final YSHDetailActivity activity;

    DetailImageLoadCallback(YSHDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, com.lidroid.xutils.bitmap.BitmapDisplayConfig config, com.lidroid.xutils.bitmap.callback.BitmapLoadFrom from) {
        activity.companyIv.setImageBitmap(loadedImage);
        /**
         * blurred和不blurred图片切换，做出渐变效果
         */
        Bitmap blurBitmap = BlurUtils.blur(activity.getApplicationContext(), loadedImage, 12);
        activity.bgIvSwitcher.setImageDrawable(new BitmapDrawable(activity.getResources(), blurBitmap));
        // The shade is made visible only once a background image has been set.
        activity.bgIvShadeView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadFailed(View dest, String source, Drawable drawable) {
        Logger.logInfo("bitmapUtils", source);
    }
}
