/*
 * Opens the reservation payment screen for the tapped order with the adapter's activity, a flag
 * that is true unless is_leader is exactly "0" (null also gives true), the order and deal IDs, the
 * name, an empty string and the paid amount. Any exception thrown while starting it is printed and
 * swallowed, so the tap then has no visible effect.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.YSHReservationPayActivity;
import com.obnolix.zhongchou.vo.YSHOrderReserve;

class ReservePayClickListener implements View.OnClickListener {
	final ReserveOrderAdapter adapter;
	private final YSHOrderReserve reserve;

	ReservePayClickListener(ReserveOrderAdapter adapter, YSHOrderReserve item) {
    	this.adapter = adapter;
		reserve = item;
	}

	@Override
	public void onClick(View v) {
		try{
			YSHReservationPayActivity.start(adapter.activity, !"0".equals(reserve.getIs_leader()), 
					reserve.getOrder_id(), reserve.getDeal_id(), reserve.getName(), "", reserve.getActual_amount());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
