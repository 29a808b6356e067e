/*
 * Hosts a two-step flow in which two fragments share the center_content container. showPage hides
 * every fragment already created, then adds the requested one on first use or shows it again. Each
 * fragment is therefore created once and keeps its state when the user switches pages.
 * showPageWithData switches pages and then hands the project fields to the second fragment.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.fragment.InitiateFragment;
import com.obnolix.zhongchou.fragment.InitiateNextFragment;

public class InitiateActivity extends BaseFragmentActivity implements View.OnClickListener{

	private android.support.v4.app.FragmentManager
			fragmentManager;

	private InitiateFragment firstFragment;

	private InitiateNextFragment secondFragment;

	private int currentPage = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置转场动画
		getWindow().setWindowAnimations(R.style.dialog_in_out);
		setContentView(R.layout.activity_initiate);
		
		initFragments();
	}
	
	private void initFragments() {
		// Must be set before showPage, which starts a transaction on it.
		fragmentManager = this.getSupportFragmentManager();
		showPage(0);
		initViews();
	}
	
	private void initViews() {
	}

	private void showPage(int pageIndex) {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// Any index other than 0 or 1 adds nothing, so both fragments stay hidden while
		// currentPage still takes the index.
		switch (pageIndex) {
		case 0:
			if (firstFragment == null) {
				firstFragment = new InitiateFragment();
				transaction.add(R.id.center_content, firstFragment);
			} else {
				transaction.show(firstFragment);
			}
			break;
		case 1:
			if (secondFragment == null) {
				secondFragment  = new InitiateNextFragment();
				transaction.add(R.id.center_content, secondFragment);
			} else {
				transaction.show(secondFragment);
			}
			break;
		}
		currentPage = pageIndex;
		// commit schedules the transaction; it is not applied at once.
		transaction.commit();
	}
	
	public void showPageWithData(int page, String author, String authorDes, String projName,String projDes) {
		showPage(page);
		// secondFragment is non-null once page 1 has been shown. For page 0 it stays null until
		// then, and the data is dropped.
		if (secondFragment != null) {
			secondFragment.setProjectInfo(author, authorDes,projName, projDes);
		}
	}
	
	public void switchPage(int page) {
		showPage(page);
	}
	
	private void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
		if (firstFragment != null) {
			transaction.hide(firstFragment);
		}
		if (secondFragment != null) {
			transaction.hide(secondFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
	
	public void initSocialSdk() {
		// Only finishes the activity.
		this.finish();
	}


}
