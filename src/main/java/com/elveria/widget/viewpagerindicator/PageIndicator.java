/*
 * A page indicator listens to a ViewPager's page changes, binds to a pager (optionally at a
 * starting page) and moves the current item. It also accepts a further page-change listener and
 * refreshes when told the data changed.
 */
package com.elveria.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * 页面指示器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
