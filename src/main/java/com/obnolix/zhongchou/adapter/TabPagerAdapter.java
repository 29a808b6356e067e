/*
 * Supplies a pager with exactly two tabs. For each position it creates an OrderListFragment
 * through newInstance, passing that position, 0 or 1, as its argument.
 */
package com.obnolix.zhongchou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.obnolix.zhongchou.fragment.OrderListFragment;

public class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter{

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return OrderListFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return 2;
	}

}
