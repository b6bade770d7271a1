/*
 * Supplies a ViewPager with fragments given through setFragments, one page per fragment in list
 * order, and gives every page the same indicator icon.
 */
package com.evrovik.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elveria.widget.viewpagerindicator.IconPagerAdapter;
import com.evrovik.doctor.R;

import java.util.ArrayList;

public class FrgIconPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private ArrayList<Fragment> frgs = new ArrayList<Fragment>();

	public FrgIconPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(ArrayList<Fragment> frgs) {
		// Keeps the caller's list itself, not a copy, and does not notify the pager of the change.
		this.frgs = frgs;
	}
	
	public ArrayList<Fragment> getFragments(){
		return frgs;
	}

	@Override
	public Fragment getItem(int index) {

		return frgs.get(index);
	}

	@Override
	public int getCount() {
		return frgs.size();
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.selector_daily_bottom_indicator;
	}

}
