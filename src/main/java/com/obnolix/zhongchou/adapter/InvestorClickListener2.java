/*
 * Opens SupporterInfoActivity from the adapter's context for the tapped investor row, passing that
 * reserver's user ID, name and avatar and an empty string as the last argument.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.vo.YSHInvestorList;

class InvestorClickListener2 implements View.OnClickListener {
	final InvestorListAdapter adapter;
	private final YSHInvestorList.YSHReserver investor;

	InvestorClickListener2(InvestorListAdapter adapter, YSHInvestorList.YSHReserver item) {
    	this.adapter = adapter;
		investor = item;
	}

	@Override
	public void onClick(View v) {
		SupporterInfoActivity.start(adapter.context, investor.getUserID(), investor.getUser_name(), investor.getAvatar(), "");
	}
}
