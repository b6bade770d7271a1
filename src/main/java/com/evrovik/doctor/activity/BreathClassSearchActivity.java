/*
 * Hosts a SearchFragment in my_search_fl under a header whose back button closes the screen. The
 * fragment is added only when the container is empty, so a restored fragment is not stacked twice.
 * finish is overridden to hide the soft keyboard before the screen closes.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.SearchFragment;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 搜索页面
 */
public class BreathClassSearchActivity extends BaseActivity {

    private HeaderView headerView;
    private FrameLayout container;
    private FragmentManager fragmentManager;
    private SearchFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circleaskanswersearch;
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        searchFragment = new SearchFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        if (fragmentManager.findFragmentById(R.id.my_search_fl) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The "ADD" tag lets the fragment be found by tag as well as by container id.
            transaction.add(R.id.my_search_fl, searchFragment,"ADD");
            transaction.commit();
        }
    }

    @Override
    protected void initListener() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    public void finish(){
        // finish is the path for both the header back button and the default back key, so the
        // keyboard is hidden in either case before the screen goes.
        StringUtils.hideSoftInput(BreathClassSearchActivity.this);
        super.finish();
    }
}
