/*
 * Serves a ViewPager the given fragments in list order: page i is fragments.get(i), and the page
 * count is the list's size at each call.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragments;

	public GuidePagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
		super(manager);
		// The caller's list is held, not copied.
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
