/*
 * Lets the user pick between a day-limited and a count-limited free follow-up, each shown as a
 * banner image. The FreeFlupModel is shared through the application object. initView shows banners
 * straight from a cached model, or fetches one with FreeFlupLoader when none is cached. The
 * fetched model arrives on EventBus through onEventMainThread. Tapping an option writes the model
 * back to the application and starts LimitDaysFreeFlup or LimitNumsFreeFlup for request 55. A
 * result of 1 from either is passed up the same way and closes this screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.request.FreeFlupLoader;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 免费复诊开通条件选择页面
 */
public class ChooseFreeFlupConditionActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView headerView;
    private ImageView limitDaysImage;
    private ImageView limitNumsImage;
    private PullToRefreshScrollView scrollView;
    /**
     * Null until it comes from the application cache or a successful load. loadBanners must run
     * only after it is set.
     */
    private FreeFlupModel flupModel;

    private FreeFlupLoader presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_free_flup_condition;
    }

    @Override
    protected void initView() {
        // Registration comes before loadFlupData below, so a fast answer is not missed.
        EventBus.getDefault().register(this);
        flupModel = ((EvroVikApplication)getApplication()).getFreeFlupModel();

        headerView = (HeaderView)findViewById(R.id.hv_chooseFreeFlup);
        limitDaysImage = (ImageView)findViewById(R.id.iv_limitDays);
        limitNumsImage = (ImageView)findViewById(R.id.iv_limitNums);
        scrollView = (PullToRefreshScrollView)findViewById(R.id.scrollView_chooseFreeFlup);
        // With no cached model, data is fetched and the refresh indicator shown. Otherwise the
        // banners are drawn at once from the cache.
        if (flupModel == null) {
            loadFlupData();
            scrollView.prepareRefresh();
            scrollView.setRefreshing(true);
        } else {
            loadBanners();
        }
    }

    private void loadBanners(){
        // Both banners use the model's own display options, and each URL goes through
        // StringUtils.toImageUrl.
        ImageLoader.getInstance().displayImage(StringUtils.toImageUrl(flupModel.getDaylimitbannerurl()), limitDaysImage, flupModel.options);
        ImageLoader.getInstance().displayImage(StringUtils.toImageUrl(flupModel.getNumlimitbannerurl()), limitNumsImage, flupModel.options);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_limitDays).setOnClickListener(this);
        findViewById(R.id.ll_limitNums).setOnClickListener(this);

        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadFlupData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_limitDays:
                intent = new Intent(this, LimitDaysFreeFlup.class);
                break;
            case R.id.ll_limitNums:
                intent = new Intent(this, LimitNumsFreeFlup.class);
                break;
        }

        // Clicks on any other id leave intent null, so nothing starts.
        if (intent != null) {
            // Any freshly loaded model is stored in the application first, so it holds the latest
            // model when the next screen starts.
            if (flupModel != null) {
                ((EvroVikApplication)getApplication()).setFreeFlupModel(flupModel);
            }
            startActivityForResult(intent, 55);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55) {
            // Only result code 1 is forwarded with setResult(1) before finishing. Any other code
            // keeps this screen open.
            if (resultCode == 1) {
                setResult(1);
                finish();
            }
        }
    }

    /** 获取数据*/
    final void loadFlupData(){
        presenter = new FreeFlupLoader(this);
        presenter.execute();
    }

    /**
     * A failed load marks the refresh as failed and keeps the current model. A successful one
     * replaces flupModel and redraws the banners, but stores it in the application only when an
     * option is tapped.
     */
    public void onEventMainThread(FreeFlupModel m){
        if(!m.isSuccess){
            scrollView.completeRefresh(false);
        }else{
            scrollView.onRefreshComplete();
             flupModel = m;
            loadBanners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter stays null when the cached model was used and the list was never pulled.
        if(presenter!=null){
            presenter.cancel();
        }
    }
}
