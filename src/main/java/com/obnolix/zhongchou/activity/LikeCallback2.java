/*
 * Handles the reply to a like request on the product details screen. A non-null reply switches the
 * function icon to the liked drawable, broadcasts the new focus state with the product's name,
 * image and status, and shows the like toast.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

class LikeCallback2 extends ApiCallback<JSONObject> {

	final ProductDetailsActivity activity;
	
	LikeCallback2(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject result, boolean fromCache) {
		if (result != null) {
			activity.funcImage.setImageResource(R.drawable.little_like_after);
			String producttitle = activity.productDetail.getName().toString();
			String productpic = activity.productDetail.getImageUrl().toString();
			String productstatus = activity.productDetail.getStatus().toString();
			// The final true marks this broadcast as a like for the current project.
			AppUtils.sendFocusBroadcast(activity, activity.projectId, producttitle, productpic, productstatus, true);
			activity.showLikeToast(true);
		}
	}
	
	/**
	 * Failure only delegates to the base callback, so the icon and like state stay as they were.
	 */
	@Override
	public void onFailure(String type, String error, Context context) {
		super.onFailure(type, error, context);
	}

}
