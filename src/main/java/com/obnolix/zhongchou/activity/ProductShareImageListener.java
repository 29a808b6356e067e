package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.Product;

import java.io.File;

/**
 * Opens the share dialog once the product image load ends, whatever the outcome. Only a completed
 * load passes a local image path.
 */
class ProductShareImageListener extends SimpleImageLoadingListener
{

    final MySponsorActivity activity;
    private final Product product;
    private final ShareDialog shareHelper;

    ProductShareImageListener(MySponsorActivity activity, Product product, ShareDialog shareHelper)
    {
        super();
        this.activity = activity;
        this.product = product;
        this.shareHelper = shareHelper;
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {
        super.onLoadingCancelled(s, view);
        // A cancelled load shares with a null local path and the image URL only.
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), null, product.getImageUrl());
        shareHelper.show();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(s, view, bitmap);
        String s1;
        // The path is the image loader's cache directory plus the URL's hashCode, for example
        // "<cache>/-12345", since hashCode can be negative. A null URL gives no path.
        if(product.getImageUrl() == null)
            s1 = null;
        else
            s1 = (new StringBuilder(String.valueOf(StorageUtils.getCacheDirectory(activity).getAbsolutePath()))).append(File.separator).append(product.getImageUrl().hashCode()).toString();
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), s1, product.getImageUrl());
        shareHelper.show();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        super.onLoadingFailed(s, view, failreason);
        // A failed load shares with a null local path and the image URL only.
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), null, product.getImageUrl());
        shareHelper.show();
    }
}
