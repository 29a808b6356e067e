package com.obnolix.zhongchou.adapter;

import android.support.v4.app.Fragment;

import com.obnolix.zhongchou.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Pages through a fixed list of fragments.
 */
public class SectionsPagerAdapter extends android.support.v4.app.ab {
	private ArrayList<BaseFragment> fragments;
	public SectionsPagerAdapter(android.support.v4.app.t fm,ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}
	@Override
	public int b() {
		return fragments.size();
	}
}
