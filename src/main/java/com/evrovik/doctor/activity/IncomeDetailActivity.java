/*
 * Hosts three list fragments in one container and switches between them from three tab labels.
 * initData builds all three fragments once and commits the settlement list. Each tab click sets
 * currentTab and calls switchTab, which restyles the labels and replaces the container's fragment.
 * The same fragment instances are reused on every switch, so a tab shows the object it showed
 * before.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.IncomeListFragment;
import com.evrovik.doctor.activity.fragment.SettleMentListFragment;

public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView leftTabView;
    private TextView rightTabView;
    private TextView midTabView;
    /**
     * Tab indices stored in currentTab and matched in switchTab.
     */
    private final int TAB_LEFT = 0;
    private final int TAB_MID = 1;
    private final int TAB_RIGHT = 2;
    private int currentTab;
    private Fragment leftFragment;
    private Fragment midFragment;
    private Fragment rightFragment;
    private FragmentManager fragmentManager;
    /**
     * Used only for the initial commit. switchTab opens a fresh transaction on each call.
     */
    FragmentTransaction transaction;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initData() {
        leftFragment= new SettleMentListFragment();
        midFragment= new IncomeListFragment();
        // The middle and right tabs share a fragment class and differ only in the arguments set
        // below.
        rightFragment= new IncomeListFragment();
        Bundle bundle=new Bundle();
        // The middle fragment gets 1 under key "type", while the right fragment is given no bundle
        // at all.
        bundle.putInt("type",1);
        midFragment.setArguments(bundle);
        fragmentManager=getSupportFragmentManager();
        transaction=fragmentManager.beginTransaction();
        // The initial commit stays off the back stack. Tab commits are added to it, so the back
        // key pops earlier tab transactions before leaving.
        transaction.replace(R.id.fl_container,leftFragment).commit();

    }

    /**
     * The chosen tab's label gets text_white36 and the other two get text_white30. Each call
     * pushes a back-stack entry, even when the tapped tab is already shown, so the back key undoes
     * one switch per tap.
     */
    private void switchTab() {
        switch (currentTab) {
            case TAB_LEFT:
                leftTabView.setTextAppearance(this, R.style.text_white36);
                rightTabView.setTextAppearance(this, R.style.text_white30);
                midTabView.setTextAppearance(this, R.style.text_white30);
                fragmentManager.beginTransaction().replace(R.id.fl_container,leftFragment).addToBackStack(null).commit();
                break;
            case TAB_MID:
                leftTabView.setTextAppearance(this, R.style.text_white30);
                rightTabView.setTextAppearance(this, R.style.text_white30);
                midTabView.setTextAppearance(this, R.style.text_white36);
                fragmentManager.beginTransaction().replace(R.id.fl_container,midFragment).addToBackStack(null).commit();

                break;
            case TAB_RIGHT:
                leftTabView.setTextAppearance(this, R.style.text_white30);
                rightTabView.setTextAppearance(this, R.style.text_white36);
                midTabView.setTextAppearance(this, R.style.text_white30);
                fragmentManager.beginTransaction().replace(R.id.fl_container,rightFragment).addToBackStack(null).commit();

                break;


        }
    }

    @Override
    protected void initViews() {
        leftTabView = (TextView) findViewById(R.id.tv_leftTab);
        midTabView=(TextView) findViewById(R.id.tv_midTab);
        rightTabView = (TextView) findViewById(R.id.tv_rightTab);
        // currentTab starts at 0: the left tab is styled as selected. Its fragment is the one
        // initData committed off the back stack, so the first back key closes the screen.
        leftTabView.setTextAppearance(this, R.style.text_white36);
        rightTabView.setTextAppearance(this, R.style.text_white30);
        midTabView.setTextAppearance(this, R.style.text_white30);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        leftTabView.setOnClickListener(this);
        rightTabView.setOnClickListener(this);
        midTabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The back icon closes the screen. Each tab label records its index before switchTab reads
        // it.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_leftTab:
                currentTab=TAB_LEFT;
                switchTab();
                break;
            case R.id.tv_midTab:
                currentTab=TAB_MID;
                switchTab();
                break;
            case R.id.tv_rightTab:
                currentTab=TAB_RIGHT;
                switchTab();
                break;
        }
    }


}
