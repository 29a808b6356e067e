package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.Lottery;

/**
 * Opens the tapped lottery project in the project detail screen.
 */
class LuckDrawItemClickListener implements AdapterView.OnItemClickListener {

	final LuckDrawActivity activity;

	LuckDrawItemClickListener(LuckDrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list's refresh header, so position 1 maps to lotteries[0]. Rows past the
		// last lottery (the footer) are ignored.
		int index = position - 1;
		if (index >= 0 && index < activity.lotteries.size()) {
			Lottery lottery = activity.lotteries.get(index);
			activity.openProductDetail(lottery.getDeal_id());
		}
	}
}
