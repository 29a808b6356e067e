/*
 * Shows two ranking pages in a ViewPager, with two CheckedTextView tabs labelled from the
 * rank_titles array. Page 0 is a RankProjectFragment and page 1 is a RankFragment. currentTab is
 * the shared state: a tab click sets it and calls updateTabs, which marks the matching tab and
 * moves the pager. A RankPageChangeListener built with this activity watches page changes. The
 * title text comes from the "title_extra" intent extra.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.fragment.RankFragment;
import com.obnolix.zhongchou.fragment.RankProjectFragment;

public class RankListActivity extends FragmentActivity implements View.OnClickListener {

	private TextView titleView;
	private String title;
	private ImageView backButton;
	private CheckedTextView tab1, tab2;
	private ViewPager viewPager;
	private String[] rankTitles;
	int currentTab = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);
		// initViews must come first, because setupPager uses viewPager and updateTabs uses both
		// tabs.
		initViews();
		setupPager();
	}
	
	private void initViews() {
		readTitleExtra();
		// The array needs at least two entries, for the two tab labels; its length also sets the
		// page count.
		rankTitles = getResources().getStringArray(R.array.rank_titles);
		for (String title : rankTitles) {
			Log.i("RankListActivity", "title->" + title);
		}
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		tab1 = (CheckedTextView) findViewById(R.id.tab1_chk);
		tab1.setText(rankTitles[0]);
		tab2 = (CheckedTextView) findViewById(R.id.tab2_chk);
		tab2.setText(rankTitles[1]);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		bindListeners();
	}
	
	private void readTitleExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title_extra");
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
	}
	
	private void setupPager() {
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new RankPageChangeListener(this));
		updateTabs();
	}
	
	/**
	 * Recomputes both tabs from currentTab, so for 0 or 1 exactly one tab is selected and the
	 * pager follows it.
	 */
	final void updateTabs() {
		tab1.setSelected(currentTab == 0);
		tab2.setSelected(currentTab == 1);
		viewPager.setCurrentItem(currentTab);
	}
	
	/**
	 * Each position's fragment is created through Fragment.instantiate with no arguments.
	 */
	private class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = (RankProjectFragment) Fragment.instantiate(RankListActivity.this, RankProjectFragment.class.getName());
				break;
			case 1:
				fragment = (RankFragment) Fragment.instantiate(RankListActivity.this, RankFragment.class.getName());
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows the string array, so two titles give two pages; before the
			// array is read the count is 0.
			return rankTitles == null ? 0 : rankTitles.length;
		}

		/**
		 * Left empty, so saved adapter state is not restored.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tab1_chk:
			currentTab = 0;
			updateTabs();
			break;
		case R.id.tab2_chk:
			currentTab = 1;
			updateTabs();
			break;
		default:
			break;
		}
	}
}
