package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnolix.zhongchou.adapter.BankBranchAdapter;
import com.obnolix.zhongchou.vo.BankBranch;

/**
 * Narrows the branch list to the branches whose name contains the typed text, and highlights it.
 * An empty search shows every branch again.
 */
class BankBranchSearchWatcher implements TextWatcher {
	final BankBranchActivity activity;

	BankBranchSearchWatcher(BankBranchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		activity.branches.clear();
		for (BankBranch branch : activity.intentBranches) {
			if (branch.getBranch() != null && branch.getBranch().contains(keyword)) {
				activity.branches.add(branch);
			}
		}
		activity.branchAdapter = new BankBranchAdapter(activity, activity.branches, keyword);
		activity.branchList.setAdapter(activity.branchAdapter);
	}
}
