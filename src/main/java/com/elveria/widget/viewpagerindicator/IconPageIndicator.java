/*
 * Shows a horizontally scrolling row of icons, one per page of a bound ViewPager whose adapter
 * must be an IconPagerAdapter. notifyDataSetChanged rebuilds the icons from the adapter and
 * reselects the remembered index. setCurrentItem moves the pager and marks only the matching icon
 * as selected. Binding makes this view the pager's page-change listener, so a page selection calls
 * setCurrentItem, and each callback is forwarded to the listener set in setOnPageChangeListener.
 * Tapping an icon only moves the pager.
 */
package com.elveria.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of icons, one per page, taken from the pager's IconPagerAdapter; the current page's icon
 * is selected (so a selector drawable shows it) and tapping an icon opens its page.
 */
public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Icons are added in page order, so a child's index equals its page index, which
     * setCurrentItem relies on.
     */
    private final LinearLayout iconsLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new LinearLayout(context);
        iconsLayout.setGravity(Gravity.CENTER);
        // The row's width wraps its content so it can grow wider than the view and scroll. Its
        // height fills the view, so the centre gravity centres the icons vertically.
        addView(iconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        // Checked here because notifyDataSetChanged casts the adapter to IconPagerAdapter without
        // checking.
        if (!(view.getAdapter() instanceof IconPagerAdapter)) {
            throw new IllegalStateException("ViewPager does not have an IconPagerAdapter.");
        }
        viewPager = view;
        view.setOnPageChangeListener(this);
        // Builds the icons at once, so a newly bound indicator is populated.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        iconsLayout.removeAllViews();
        // Needs a bound pager, because before setViewPager viewPager is null.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) viewPager.getAdapter();
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(iconAdapter.getIconResId(i));
            // A final copy of i, so each click listener keeps its own page.
            final int page = i;
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            iconsLayout.addView(icon);
        }
        // Clamps the remembered selection when pages were removed. For example, index 5 with 3
        // pages becomes 2, and with 0 pages it becomes -1, which Math.max below turns into 0.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(Math.max(0, selectedIndex));
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Remembered so that a later rebuild in notifyDataSetChanged selects the same page again.
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < iconsLayout.getChildCount(); i++) {
            // setSelected lets a selector drawable show the current icon. An item outside the row
            // leaves no icon selected.
            iconsLayout.getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This also calls the pager's setCurrentItem with the page it has just selected, then
        // updates the icons.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
