package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;

/**
 * The first successful load builds the page. Later loads only refresh the header.
 */
class ProductHeadCallback extends ApiCallback<DetailProductHeadContent> {
    final ProductDetailsActivity activity;

    ProductHeadCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String s, String s1, Context context) {
        super.onFailure(s, s1, context);
    }

    @Override
    public void onSuccess(DetailProductHeadContent detailproductheadcontent, boolean flag) {
        // Stored on both paths, so the activity always holds the latest header.
        activity.productDetail = detailproductheadcontent;
        if (activity.unusedFlag) {
            activity.fillProductDetail();
            activity.restoreFromInitType();
            // Cleared only after both inits return, so a later response never builds the views a
            // second time.
            activity.unusedFlag = false;
        } else {
            activity.fillProductDetail();
        }
    }
}
