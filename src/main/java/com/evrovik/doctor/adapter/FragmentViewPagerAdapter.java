package com.evrovik.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evrovik.doctor.widget.MainScrollViewPager;

import java.util.ArrayList;

/**
 * Pages of fixed fragments. A page the pager lets go of is hidden, not detached, so each
 * fragment keeps its view and state; it is shown again when its page comes back.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments;

    /**
     * viewPager is the pager that will show these pages; its id names the fragments it holds.
     */
    public FragmentViewPagerAdapter(FragmentManager fm, MainScrollViewPager viewPager, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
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

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragment.isHidden()) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().hide((Fragment) object).commitAllowingStateLoss();
    }
}
