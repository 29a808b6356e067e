/*
 * Lists the bank branches passed in the "data" extra, with a search box and item clicks handled by
 * listener objects built with this activity. The chosen branch name and ID are returned with
 * RESULT_OK, under "selectedBranch" and "selectedBranchID". This happens on back press, or when
 * the root layout grows taller by more than 300 pixels.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.BankBranchAdapter;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.BankBranch;
import com.obnolix.zhongchou.widget.ResizeLayout;

import java.util.ArrayList;

public class BankBranchActivity extends BaseFragmentActivity
		implements ResizeLayout.OnResizeListener {
	ArrayList<BankBranch> branches = new ArrayList<>();
	ArrayList<BankBranch> intentBranches;
	EditText searchEdit;
	ListView branchList;
	BankBranchAdapter branchAdapter;
	private ResizeLayout rootLayout;
	String selectedBranch;
	String selectedBranchId;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_position);
		// The "data" extra must be present, because initSocialSdk calls addAll on it.
		intentBranches = (ArrayList<BankBranch>) getIntent()
				.getSerializableExtra("data");
		initSocialSdk();
	}

	private void initSocialSdk() {
		searchEdit = (EditText) findViewById(R.id.bank_position);
		branchList = (ListView) findViewById(R.id.branch_list);
		rootLayout = (ResizeLayout) findViewById(R.id.root);
		// branches gets its own list holding the passed branches, and the adapter is built over
		// that list.
		branches.addAll(intentBranches);
		branchAdapter = new BankBranchAdapter(this, branches, "");
		branchList.setAdapter(branchAdapter);
		searchEdit.requestFocus();
		bindListeners();
	}

	private void bindListeners() {
		rootLayout.setOnResizeListener(this);
		branchList.setOnItemClickListener(new BankBranchItemClickListener(this));
		searchEdit.addTextChangedListener(new BankBranchSearchWatcher(this));
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		Logger.logDebug("BankPositionActivity", "h=" + h + ",old=" + oldh);
		// Skips calls with no height change and the first layout, where oldh is 0.
		if(h==oldh || oldh == 0) {
			return;
		}
		int dis = oldh - h;
		// Example: oldh 1000 and h 1400 give dis -400, larger than 300 in size, so the result is
		// returned; any shrinking gives a positive dis and is ignored.
		if(dis < 0 && Math.abs(dis) > 300) {
			returnResult();
		}
	}

	@Override
	public void onBackPressed() {
		returnResult();
	}

	final void returnResult() {
		Intent ret = new Intent();
		// Both values stay null until a branch has been chosen, so an early return sends nulls.
		ret.putExtra("selectedBranch", selectedBranch);
		ret.putExtra("selectedBranchID", selectedBranchId);
		setResult(RESULT_OK, ret);
		finish();
	}
}
