/*
 * Robolectric test that builds the main screen's pairing in code: a MainScrollViewPager holding
 * four fragment pages above a TabBarView. It binds the tab bar to the pager, records every
 * position passed to onTabSelected and selects tab 0. It then taps the button with id tabBar_btn5.
 * The test checks that this switches the pager and the tab index to 3, checks that tab alone and
 * adds page 3's fragment.
 */
package com.evrovik.doctor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.FragmentViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar switching the main pager, as MainActivity joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabBarViewTest {

    /**
     * Public and static so the FragmentManager can instantiate it; each page is only a TextView.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain TextView is enough, because the test only checks that the page's fragment is
            // added.
            return new TextView(getActivity());
        }
    }

    @Test
    public void tappingATabChecksItAloneShowsItsPageAndTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MainScrollViewPager pager = new MainScrollViewPager(activity);
        // A FragmentManager places page fragments into a container by id, so the pager needs one
        // before the adapter is set.
        pager.setId(View.generateViewId());
        TabBarView tabBar = new TabBarView(activity);
        // A fixed size gives the pager room to lay out, so it creates its pages.
        root.addView(pager, new LinearLayout.LayoutParams(480, 600));
        root.addView(tabBar);
        activity.setContentView(root);

        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        for (int i = 0; i < 4; i++) {
            pages.add(new PageFragment());
        }
        pager.setCanScroll(false);
        pager.setAdapter(new FragmentViewPagerAdapter(activity.getSupportFragmentManager(), pager, pages));
        // Binding the pager is what lets a tab tap change the pager's current item.
        tabBar.setViewPager(pager);
        final List<Integer> selected = new ArrayList<Integer>();
        tabBar.setOnTabSelectedListener(new TabBarView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                selected.add(position);
            }
        });
        // Selecting tab 0 first puts 0 into selected, so the tap below should add only 3.
        tabBar.selectedTab(0);
        // Lets posted work, such as fragment transactions, run before the tap.
        ShadowLooper.idleMainLooper();

        // The button with id tabBar_btn5 is the tab at index 3.
        CheckedTextView me = (CheckedTextView) activity.findViewById(R.id.tabBar_btn5);
        me.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabBar.getSelectedTabIndex());
        assertTrue(me.isChecked());
        // The first tab's button loses its check once another tab is chosen.
        assertFalse(((CheckedTextView) activity.findViewById(R.id.tabBar_btn1)).isChecked());
        // The listener saw the initial selection and then the tap, with no repeats.
        assertEquals(java.util.Arrays.asList(0, 3), selected);
        // Page 3's fragment is added only after the switch to position 3.
        assertTrue(pages.get(3).isAdded());
    }
}
