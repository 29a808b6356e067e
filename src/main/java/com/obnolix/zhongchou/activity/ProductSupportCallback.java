/*
 * Passes a non-null list of support entries to showSupportList. A null result is ignored, and
 * failure only runs the base callback, so this class changes nothing on screen in either case.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.ProductSupportContent;

import java.util.ArrayList;

class ProductSupportCallback extends ApiCallback<ArrayList<ProductSupportContent>> {

	final ProductDetailsActivity activity;
	
	ProductSupportCallback(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ArrayList<ProductSupportContent> result, boolean fromCache) {
		if (result != null) {
			activity.showSupportList(result);
		}
	}
	
	@Override
	public void onFailure(String type, String error, Context context) {
		super.onFailure(type, error, context);
	}

}
