package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.BankBranch;

/**
 * Picking a branch from the (possibly filtered) list returns it to the bank card screen.
 */
class BankBranchItemClickListener implements AdapterView.OnItemClickListener {
	final BankBranchActivity activity;

	BankBranchItemClickListener(BankBranchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankBranch branch = (BankBranch) parent.getAdapter().getItem(position);
		activity.selectedBranch = branch.getBranch();
		activity.returnResult();
	}
}
