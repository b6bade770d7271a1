/*
 * Hosts a ServiceIntroduceFragment in fl_container of the activity_breath_class layout, under a
 * header with a fixed title and a back button that finishes the activity.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ServiceIntroduceFragment;
import com.evrovik.doctor.widget.HeaderView;

public class ServiceIntroduceActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private ServiceIntroduceFragment serviceFragment;
    private FrameLayout containerLayout;

    private HeaderView headerView;
    @Override
    protected void initData() {
        fragmentManager =getSupportFragmentManager();
        // Built on every initData but attached only when the container is empty; after recreation
        // the restored fragment is kept and this instance goes unused.
        serviceFragment =new ServiceIntroduceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_breath_class;
    }

    @Override
    protected void initView() {
        headerView =(HeaderView) findViewById(R.id.headerView);
        // The title is a string literal rather than a resource.
        headerView.setTitle("\u670d\u52a1\u4ecb\u7ecd");
                   headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
        // Uses add, so it only runs when fl_container holds no fragment yet.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container,serviceFragment);
            transaction.commit();
        }
    }
}
