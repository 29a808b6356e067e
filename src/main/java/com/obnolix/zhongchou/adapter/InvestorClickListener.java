/*
 * Row click handler for the investor list. It opens the investor's profile with their user ID,
 * name and avatar, using the adapter's context. Unlike the comment handlers, it does not skip
 * blank IDs or the logged-in user.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.vo.YSHInvestorList.YSHInvestor;

class InvestorClickListener implements View.OnClickListener {
	final InvestorAdapter adapter;

	private final YSHInvestor investor;

	InvestorClickListener(InvestorAdapter tipsGridAdapter, YSHInvestor investor) {
		adapter = tipsGridAdapter;
		this.investor = investor;
	}

	@Override
	public void onClick(View v) {
		SupporterInfoActivity.start(adapter.context, investor.getUserID(),investor.getUser_name(), investor.getAvatar(), "");
	}
}
