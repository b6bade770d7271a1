/*
 * Hosts ArticalFragment in fl_container under a header whose second left button closes the screen.
 * The fragment is created in initData and added in initViews only if the container holds none yet.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ArticalFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleLoader2;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 文章
 */
public class ArticleActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private ArticalFragment articleFragment;

    private AskAnswer askAnswer;

    private LinearLayout inputLayout;
    private EditText inputEdit;
    private HeaderView headerView;
    private String articleId;
    private long time;
    private int pageIndex;
    private int pageSize;

    private FrameLayout container;

    private ArticleDataLoader dataLoader;
    private CommentLoader commentLoader;
    private ArticleLoader2 articleLoader;
    private Button sendButton;
    private View contentView;

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // A new fragment object is made on every creation, but it is used only when no fragment
        // was restored.
        articleFragment = new ArticalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_artical;
    }

    @Override
    protected void initViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // Only onLeft2Click acts; the other header buttons do nothing here.
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onLeft2Click() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRight3Click() {

            }
        });

        container = (FrameLayout) findViewById(R.id.fl_container);
        // After the activity is recreated, the FragmentManager restores its fragments, so checking
        // first keeps a second ArticalFragment from being stacked over the restored one.
        if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_container,articleFragment);
            transaction.commit();
        }
    }

}
