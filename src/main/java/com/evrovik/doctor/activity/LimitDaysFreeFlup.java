/*
 * Lets the user pick a day-count option for the free follow-up setting and save it. The setting
 * comes from the application's cached model if there is one. Otherwise it is fetched with
 * FreeFlupLoader while the pull indicator spins, and the FreeFlupModel event handler fills the
 * banner and service text. A radio choice stores an index into the day array. Confirm writes that
 * value into the model and sends FreeFlupSaveRequest, and the save event toasts the outcome and
 * closes the screen on success.
 */
package com.evrovik.doctor.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.mode.FreeFlupSaveModel;
import com.evrovik.doctor.request.FreeFlupLoader;
import com.evrovik.doctor.request.FreeFlupSaveRequest;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.AutoSplitTextView;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.MyRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class LimitDaysFreeFlup extends BaseActivity implements View.OnClickListener {


    private HeaderView headerView;
    private FreeFlupSaveRequest freeFlupSaveRequest;
    private AutoSplitTextView serviceTextView;
    private FreeFlupModel freeFlupModel;
    private MyRadioGroup daysRadioGroup;
    private String[] dayOptions;
    /**
     * Index into dayOptions chosen in the radio group. -1 means nothing is chosen, and
     * saveFreeFlup then refuses to save.
     */
    int selectedIndex = -1;
    private ImageView detailImage;
    private FreeFlupLoader freeFlupRequest;
    private PullToRefreshScrollView scrollView;
    private LinearLayout detailLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_days_free_flup;
    }

    @Override
    protected void initData() {
        // The application may hold no model yet. initViews then loads one instead of showing it.
        freeFlupModel = ((EvroVikApplication) getApplication()).getFreeFlupModel();
        dayOptions = getResources().getStringArray(R.array.select_freeFlupDays);
    }

    @Override
    protected void initViews() {
        // Registered in this method before loadFreeFlup, so the load result already has a
        // receiver. onDestroy unregisters.
        EventBus.getDefault().register(this);
        headerView = (HeaderView) findViewById(R.id.hv_limitDays);
        serviceTextView = (AutoSplitTextView) findViewById(R.id.tv_daysService);
        daysRadioGroup = (MyRadioGroup) findViewById(R.id.mRadioGroupDays);
        detailImage = (ImageView) findViewById(R.id.iv_limitDaysDetails);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_limitDays);
        detailLayout = (LinearLayout) findViewById(R.id.ll_limitDaysDetails);
        if (freeFlupModel == null) {
            scrollView.prepareRefresh();
            // Shows the refresh indicator for the first load. The FreeFlupModel handler closes it
            // with completeRefresh.
            scrollView.setRefreshing(true);
            loadFreeFlup();
        } else {
            showFreeFlupInfo();
        }
    }

    private void showFreeFlupInfo() {
        if (freeFlupModel != null) {
            detailLayout.setVisibility(View.VISIBLE);
            // Uses the day-limit banner and service list. Empty service text leaves the text view
            // as it was.
            ImageLoader.getInstance().displayImage(StringUtils.getImageUrl(freeFlupModel.getDaylimitdetailbannerurl()), detailImage, freeFlupModel.options);
            if (!TextUtils.isEmpty(freeFlupModel.getDaylimitserviceist())) {
                serviceTextView.setText(freeFlupModel.getDaylimitserviceist());
            }
        }
    }


    @Override
    protected void initListeners() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                switch (id) {
                    case R.id.tv_headerLeftBtn:
                        finish();
                        break;
                }
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        daysRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, MyRadioGroup.RadioButton radioButton) {
                // The button index is used directly into dayOptions, so the buttons must follow
                // the array's order.
                selectedIndex = radioButton.getIndex();
            }
        });

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadFreeFlup();
            }
        });
    }

    public void onEventMainThread(FreeFlupSaveModel freeFlupSaveModel) {
        // A failure toasts the server message only when one was sent. Success toasts and finishes
        // the activity 600 ms later.
        if (!freeFlupSaveModel.isSuccess) {
            if (!TextUtils.isEmpty(freeFlupSaveModel.msg)) {
                ToastUtils.show(this, freeFlupSaveModel.msg);
            }
        } else {
            ToastUtils.show(this, getString(R.string.save_success));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);


        }
    }

    public void onEventMainThread(FreeFlupModel freeFlupModel) {
        // Handles both the first load and later pulls. Success replaces the activity's model and
        // redraws the details.
        if (!freeFlupModel.isSuccess) {
            scrollView.completeRefresh(false);
        } else {
            scrollView.completeRefresh(true);
            this.freeFlupModel = freeFlupModel;
            showFreeFlupInfo();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                saveFreeFlup();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (freeFlupSaveRequest != null) {
            freeFlupSaveRequest.cancel();
        }
        if (freeFlupRequest != null) {
            freeFlupRequest.cancel();
        }
    }

    private void saveFreeFlup() {
        // With no choice a toast asks for one. With a choice but no model loaded, nothing is sent.
        if (selectedIndex < 0) {
            ToastUtils.show(this, R.string.flup_condition_empty);
        } else if (freeFlupModel != null) {
            // Marks the setting open and stores the chosen day text. Freestatus "0" selects the
            // day-limited mode, where the count screen sends "1".
            freeFlupModel.setIsopen("1");
            freeFlupModel.setFreevalue(dayOptions[selectedIndex]);
            //0天1次
            freeFlupModel.setFreestatus("0");
            // The model is changed in place before being handed to the save request.
            freeFlupSaveRequest = new FreeFlupSaveRequest(this, freeFlupModel);
            freeFlupSaveRequest.execute();
        }
    }

    final void loadFreeFlup()
    {
        // Each load replaces the stored loader that onDestroy cancels.
        freeFlupRequest = new FreeFlupLoader(this);
        freeFlupRequest.execute();
    }

}
