/*
 * Supplies a page count and an icon resource id for each page index.
 */
package com.elveria.widget.viewpagerindicator;

/**
 * 带图标的Pager Adapter
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
