/*
 * Finishes a coupon share once the share image has loaded, failed or been cancelled. Each outcome
 * sends a webpage share through the fragment's shareHelper, to a WeChat chat or the timeline as
 * chosen when the listener was made. Only a successful load attaches a bitmap and a cache file
 * path; the other two outcomes share without an image.
 */
package com.obnolix.zhongchou.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.util.ShareHelper;

import java.io.File;

/**
 * 图片加载的监听器
 * 
 */
class ShareImageLoadListener extends SimpleImageLoadingListener {

    /**
     * True targets the timeline and false a chat; the value is fixed for each listener.
     */
    private final boolean shareToTimeline;

    final CouponFragment fragment;

    ShareImageLoadListener(CouponFragment fragment, boolean shareToTimeline) {
        this.fragment = fragment;
        this.shareToTimeline = shareToTimeline;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // 构造完整的path
        String imagePath = null;
        if (fragment.shareInfo.getImg() != null) {
            // The path is the image cache directory plus the decimal hashCode of the image URL, so
            // a URL hashing to 12345 gives <cacheDir>/12345. A null image URL leaves the path
            // null.
            imagePath = StorageUtils.getCacheDirectory(fragment.getActivity()).getAbsolutePath() + File.separator + fragment.shareInfo.getImg().hashCode();
        }
        fragment.shareHelper.setImagePath(imagePath);
        fragment.shareHelper.shareToWeixin(0, loadedImage, shareToTimeline, ShareHelper.TYPE_WEBPAGE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        fragment.shareHelper.shareToWeixin(0, null, shareToTimeline, ShareHelper.TYPE_WEBPAGE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        super.onLoadingCancelled(imageUri, view);
        fragment.shareHelper.shareToWeixin(0, null, shareToTimeline, ShareHelper.TYPE_WEBPAGE);
    }
}
