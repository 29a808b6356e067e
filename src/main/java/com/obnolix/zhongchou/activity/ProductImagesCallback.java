/*
 * Passes a fetched image list to the product details activity's sendInput, even when that list is
 * null. On failure it runs the base callback's handling and then dismisses the loading dialog.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.List;

class ProductImagesCallback extends ApiCallback<List<ImageItem>> {

	final ProductDetailsActivity activity;
	
	ProductImagesCallback(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(List<ImageItem> result, boolean fromCache) {
		activity.sendInput(result);
	}
	
	@Override
	public void onFailure(String type, String error, Context context) {
		super.onFailure(type, error, context);
		LoadingDialogUtil.dismissLoadingSafely();
	}

}
