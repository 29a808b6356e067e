/*
 * Click handler for an order's status label. It opens the payment screen for result with the fixed
 * value 290, passing the order's id, name, ordered amount, an empty string and the paid amount.
 * Any exception from the launch is printed and swallowed, so a failed start does not crash the
 * list.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.YSHInvestPayActivity;
import com.obnolix.zhongchou.vo.YSHOrderInvest;

class OrderPayClickListener implements View.OnClickListener {
	final OrderInvestAdapter adapter;

	private final YSHOrderInvest invest;

	OrderPayClickListener(OrderInvestAdapter tipsGridAdapter, YSHOrderInvest invest) {
		adapter = tipsGridAdapter;
		this.invest = invest;
	}

	@Override
	public void onClick(View v) {
		try {
			YSHInvestPayActivity.startForResult(adapter.activity, 290, invest.getId(), invest.getName(), invest.getSub_amount(), "", invest.getAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
