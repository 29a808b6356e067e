/*
 * Feeds a pager from a list of BaseFragment instances supplied by the caller. The page count is
 * the list size, and each page is the fragment already stored at that index rather than a newly
 * built one.
 */
package com.obnolix.zhongchou.adapter;

import android.support.v4.app.Fragment;

import com.obnolix.zhongchou.fragment.BaseFragment;

import java.util.ArrayList;

public class SectionsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private ArrayList<BaseFragment> fragments;
	public SectionsPagerAdapter(android.support.v4.app.FragmentManager fm,ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
}
