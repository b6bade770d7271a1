package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the main screen. Its tabs are the checkable views of its layout, in order;
 * selecting one checks it alone, shows the same page of the bound pager and tells the listener.
 */
public class TabBarView extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private final List<View> tabs = new ArrayList<View>();
    private MainScrollViewPager viewPager;
    private OnTabSelectedListener onTabSelectedListener;
    private int selectedTabIndex = -1;

    public TabBarView(Context context) {
        super(context);
        init(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.helpers_tab_bar_view, this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                final int index = tabs.size();
                tabs.add(child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedTab(index);
                    }
                });
            }
        }
    }

    public void setViewPager(MainScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /**
     * Selects the tab at position, also when it is already selected, so the listener can set the
     * screen up again. Positions outside the tabs are ignored.
     */
    public void selectedTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            ((Checkable) tabs.get(i)).setChecked(i == position);
        }
        selectedTabIndex = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    /** Index of the selected tab, -1 before any is selected. */
    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }
}
