/*
 * Row click handler for the investment order list. It opens the order detail screen for the bound
 * order from the adapter's activity, passing the fixed value 18.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.YSHOrderDetailActivity;
import com.obnolix.zhongchou.vo.YSHOrderInvest;

class OrderDetailClickListener implements View.OnClickListener {
	final OrderInvestAdapter adapter;

	private final YSHOrderInvest invest;

	OrderDetailClickListener(OrderInvestAdapter tipsGridAdapter, YSHOrderInvest invest) {
		adapter = tipsGridAdapter;
		this.invest = invest;
	}

	@Override
	public void onClick(View v) {
		YSHOrderDetailActivity.startForInvest(adapter.activity, 18,invest);
	}
}
