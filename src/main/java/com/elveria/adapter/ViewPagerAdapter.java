/*
 * Each page is one of the given views, added to the container when its page comes in and removed
 * when it goes, so a view must have no other parent when it is added.
 */
package com.elveria.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * PagerAdapter over views built beforehand, one page each.
 */
public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private final ArrayList<T> views;

    public ViewPagerAdapter(ArrayList<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem, which indexes the list, isn't
        // reached then.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
