/*
 * Opens the order detail screen for the tapped reservation row through
 * YSHOrderDetailActivity.startForReserve, passing the adapter's activity, the fixed number 18 and
 * that row's YSHOrderReserve.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.YSHOrderDetailActivity;
import com.obnolix.zhongchou.vo.YSHOrderReserve;

 class ReserveDetailClickListener implements View.OnClickListener {
	final ReserveOrderAdapter adapter;
	private final YSHOrderReserve reserve;

	ReserveDetailClickListener(ReserveOrderAdapter adapter, YSHOrderReserve item) {
    	this.adapter = adapter;
		this.reserve = item;
	}

	@Override
	public void onClick(View v) {
		YSHOrderDetailActivity.startForReserve(adapter.activity, 18, reserve);
	}
}
