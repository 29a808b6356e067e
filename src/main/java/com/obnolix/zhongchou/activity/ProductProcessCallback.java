/*
 * When the process list loads, dismisses the loading dialog, clears the shared image selection and
 * hands the list to showProcesses. Failures fall back to the inherited base callback handling.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProductDetailProcess;

import java.util.ArrayList;

class ProductProcessCallback extends ApiCallback<ArrayList<ProductDetailProcess>> {

	final ProductDetailsActivity activity;
	
	ProductProcessCallback(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ArrayList<ProductDetailProcess> result, boolean fromCache) {
		LoadingDialogUtil.dismissLoadingSafely();
		SelectionManager.getInstance().clearSelection();
		activity.showProcesses(result);
	}

}
