/*
 * Shows a usage introduction page in UseIntroduceFragment. The "TYPE" extra is passed to the
 * fragment and also picks the header title, and the fragment is added only when the container is
 * empty.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.UseIntroduceFragment;
import com.evrovik.doctor.widget.HeaderView;

public class UseIntroduceActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private HeaderView headerView;
    private UseIntroduceFragment introduceFragment;
    private FrameLayout container;

    String type;

    /**
     * type goes into the fragment's arguments under the same "TYPE" key that was read from the
     * intent.
     */
    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        introduceFragment = new UseIntroduceFragment();
        type = getIntent().getStringExtra("TYPE");
        Bundle bundle = new Bundle();
        bundle.putString("TYPE",type);
        introduceFragment.setArguments(bundle);
    }

    /**
     * Public so that code holding this activity can replace the title chosen in findViews. It
     * works only after findViews has set headerView.
     */
    public void setHeaderTitle(String title) {
        headerView.setTitle(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_breath_class;
    }

    /**
     * type must be non-null, because switching on a null String throws NullPointerException.
     * Values "0" to "3" map to the service, patient education, follow-up and consultation
     * introductions; any other value leaves the title unset.
     */
    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        switch (type) {
            case "0":
                headerView.setTitle("服务介绍");
                break;
            case "1":
                headerView.setTitle("患者教育使用介绍");
                break;
            case "2":
                headerView.setTitle("随访使用介绍");
                break;
            case "3":
                headerView.setTitle("咨询使用介绍");
                break;
            default:
                break;
        }
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                finish();
            }
        });
        container = (FrameLayout) findViewById(R.id.fl_container);


        // Skipped after recreation, when the restored fragment is already in the container, so two
        // introductions never stack.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container, introduceFragment);
            transaction.commit();
        }
    }


}
