/*
 * Opens the share dialog for a product once its image load ends, whatever the outcome. Each of the
 * three outcomes configures the dialog with the product's share URL, name, summary and image URL
 * and then shows it. Only a completed load also passes a local file path, so cancelled and failed
 * loads share without one.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.Product;

import java.io.File;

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
    public void onLoadingCancelled(String imageUri, View view)
    {
        super.onLoadingCancelled(imageUri, view);
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), null, product.getImageUrl());
        shareHelper.show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        super.onLoadingComplete(imageUri, view, loadedImage);
        String localPath;
        // The path is the image loader's cache directory for this activity, a separator, and the
        // image URL's hashCode, so a hashCode of -42 gives "<cache dir>/-42"; a null image URL
        // leaves the path null.
        if(product.getImageUrl() == null)
            localPath = null;
        else
            localPath = (new StringBuilder(String.valueOf(StorageUtils.getCacheDirectory(activity).getAbsolutePath()))).append(File.separator).append(product.getImageUrl().hashCode()).toString();
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), localPath, product.getImageUrl());
        shareHelper.show();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        super.onLoadingFailed(imageUri, view, failReason);
        shareHelper.configureShare(product.getShareUrl(), product.getName(), product.getSummary(), null, product.getImageUrl());
        shareHelper.show();
    }
}
