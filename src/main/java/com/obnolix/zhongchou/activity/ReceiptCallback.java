/*
 * Result handler for confirming receipt of an order that switches the details screen to its
 * received state. It relabels and hides the repay button, refreshes the bottom bar, dismisses the
 * loading dialog, shows the goods-received view, broadcasts the change and sets the status text
 * and color. Failures go to the base handler.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class ReceiptCallback extends ApiCallback<Object> {
	final OrderDetailsActivity activity;
	
	ReceiptCallback(OrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result, boolean fromCache) {
		activity.repayButton.setText(R.string.already_have_goods);
		activity.repayButton.setVisibility(View.GONE);
		activity.updateBottomLayout();
		LoadingDialogUtil.dismissLoadingSafely();
		activity.getGoodsStateView.setVisibility(View.VISIBLE);
		activity.sendGetGoodsBroadcast();
		activity.statusText.setText(R.string.already_success);
		activity.statusText.setTextColor(activity.getResources().getColor(OrderDetailsActivity.statusColors[5]));
	}
}
