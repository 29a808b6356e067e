/*
 * Shows the user's coupons on two tabs backed by a ViewPager, with a help icon that opens a web
 * page. initViews loads the tab titles from R.array.favorable_titles, binds the views and
 * listeners, and then setupPager attaches the fragment adapter and the page-change listener.
 * currentTab is the shared selection state: a tab click sets it and calls updateTabSelection,
 * which marks the matching tab and moves the pager. Swipes go to FavorablePageChangeListener,
 * which holds this activity. The help page opens only when helpUrl is not blank.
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
import com.obnolix.zhongchou.fragment.CouponFragment;
import com.obnolix.zhongchou.fragment.CouponFragment2;
import com.obnolix.zhongchou.util.AppUtils;

public class MyFavorableActivity extends FragmentActivity implements View.OnClickListener {

	private ImageView backView;
	private TextView titleView;
	private ImageView helpView;
	private CheckedTextView tab1Check;
	private CheckedTextView tab2Check;
	private ViewPager viewPager;
	/**
	 * Its length is the pager's page count, and initViews reads entries 0 and 1, so the array
	 * needs at least two titles.
	 */
	private String[] titles;
	/**
	 * 0 selects the first tab and 1 the second; updateTabSelection reads this value to drive both
	 * the tab views and the pager.
	 */
	int currentTab = 0;
	private String helpUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the rank-list layout, which supplies the back, title, help-icon, two-tab and
		// pager views.
		setContentView(R.layout.activity_rank_list);
		initViews();
		setupPager();
	}
	
	private void initViews() {
		titles = getResources().getStringArray(R.array.favorable_titles);
		String[] titleArray = titles;
		int count = titleArray.length;
		// Each loaded title is only logged; the tabs get their text just below.
		for (int index = 0; index < count; ++index) {
			String t = titleArray[index];
			Log.i("MyFavorableActivity", "title->" + t);
		}
		backView = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.my_favorable);
		helpView = (ImageView) findViewById(R.id.func_img);
		helpView.setImageResource(R.drawable.coupon_help_icon);
		tab1Check = (CheckedTextView) findViewById(R.id.tab1_chk);
		tab1Check.setText(titles[0]);
		tab2Check = (CheckedTextView) findViewById(R.id.tab2_chk);
		tab2Check.setText(titles[1]);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		bindListeners();
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		tab1Check.setOnClickListener(this);
		tab2Check.setOnClickListener(this);
		helpView.setOnClickListener(this);
	}

	private void setupPager() {
		// Runs after initViews so viewPager and titles are set before the adapter asks for its
		// count.
		viewPager.setAdapter(new FavorablePagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new FavorablePageChangeListener(this));
		// With currentTab still 0, the first tab is marked and the pager shows page 0.
		updateTabSelection();
	}

	/**
	 * Uses setSelected rather than setChecked, so the tabs show selection through their selected
	 * state.
	 */
	final void updateTabSelection() {
		tab1Check.setSelected(currentTab == 0);
		tab2Check.setSelected(currentTab == 1);
		viewPager.setCurrentItem(currentTab);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.tab1_chk:
			currentTab = 0;
			updateTabSelection();
			break;
			
		case R.id.tab2_chk:
			currentTab = 1;
			updateTabSelection();
			break;
		case R.id.func_img:
			openHelpPage();
			break;
		default:
			break;
		}
	}
	
	// The help icon is shown only on the first tab and only when a help URL is known
	public void updateHelpVisibility() {
		// The second tab always hides the icon; on the first it depends on helpUrl.
		if (currentTab == 1) {
			helpView.setVisibility(View.GONE);
		} else if (!AppUtils.isBlank(helpUrl)){
			helpView.setVisibility(View.VISIBLE);
		} else {
			helpView.setVisibility(View.GONE);
		}
	}

	private void openHelpPage() {
		// Without a help URL the tap does nothing.
		if (AppUtils.isBlank(helpUrl)) {
			return ;
		}
		Intent intent = new Intent(this, CommonWebActivity.class);
		// The URL and a localized title are passed as "common_url" and "title_extra".
		intent.putExtra("common_url", helpUrl);
		intent.putExtra("title_extra", getString(R.string.coupon_use_role));
		startActivity(intent);
	}

	private class FavorablePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public FavorablePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			CouponFragment2 couponFragment2;
			Fragment fragment;
			switch (i) {
			case 0:
				couponFragment2 = (CouponFragment2) Fragment.instantiate(MyFavorableActivity.this, CouponFragment2.class.getName());
				fragment = couponFragment2;
				break;
			case 1:
				fragment = (CouponFragment) Fragment.instantiate(MyFavorableActivity.this, CouponFragment.class.getName());
				break;
			default:
				fragment = null;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// A null titles array yields zero pages.
			return titles == null ? 0 : titles.length;
		}

		// Saved pager state is deliberately ignored
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}
}
