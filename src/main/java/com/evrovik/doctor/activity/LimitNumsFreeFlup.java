/*
 * Lets the user pick a count option for the free follow-up setting and save it. initData takes the
 * count array and any model cached on the application. With no cached model, initViews starts
 * FreeFlupLoader with the pull indicator shown, and the FreeFlupModel event fills the count-limit
 * banner and service text. Tapping confirm copies the chosen count into the model, sets the count
 * mode and sends FreeFlupSaveRequest. Its result event toasts and, on success, closes the screen.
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

public class LimitNumsFreeFlup extends BaseActivity implements View.OnClickListener {

    private HeaderView headerView;
    private FreeFlupSaveRequest freeFlupSaveRequest;
    private AutoSplitTextView serviceTextView;
    private FreeFlupModel freeFlupModel;
    private MyRadioGroup numsRadioGroup;
    private String[] numberOptions;
    /**
     * Position picked in the radio group, -1 until the user chooses. saveFreeFlup blocks saving
     * while it stays negative.
     */
    int selectedIndex = -1;
    private ImageView detailImage;
    private FreeFlupLoader freeFlupRequest;
    private PullToRefreshScrollView scrollView;
    private LinearLayout detailLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_nums_free_flup;
    }

    @Override
    protected void initData() {
        numberOptions = getResources().getStringArray(R.array.select_freeFlupNumbers);
        // May be null when nothing is cached, which makes initViews fetch the model.
        freeFlupModel = ((EvroVikApplication) getApplication()).getFreeFlupModel();

    }

    @Override
    protected void initViews() {
        // Registration comes before the load below so its result event is received. It is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        headerView = (HeaderView) findViewById(R.id.hv_limitNumbs);
        serviceTextView = (AutoSplitTextView) findViewById(R.id.tv_numsService);
        numsRadioGroup = (MyRadioGroup) findViewById(R.id.mRadioGroupNums);
        detailImage = (ImageView) findViewById(R.id.iv_limitNumsDetails);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView_limitNums);
        detailLayout = (LinearLayout) findViewById(R.id.ll_limitNumsDetails);
        if (freeFlupModel == null) {
            scrollView.prepareRefresh();
            // The spinner is started by code for this first fetch and stopped by completeRefresh
            // in the load handler.
            scrollView.setRefreshing(true);
            loadFreeFlup();
        } else {
            showFreeFlupInfo();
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
        numsRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, MyRadioGroup.RadioButton radioButton) {
                // Used unchanged as an index into numberOptions, so button order must match the
                // array order.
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
        // A failed save shows a toast only if the response has a message. A successful one shows
        // the success text and finishes after 600 ms.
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
        // On success the new model replaces the field and the details are redrawn. On failure only
        // the indicator is closed.
        if (!freeFlupModel.isSuccess) {
            scrollView.completeRefresh(false);
        } else {
            scrollView.completeRefresh(true);
            this.freeFlupModel = freeFlupModel;
            showFreeFlupInfo();
        }

    }

    private void showFreeFlupInfo() {
        if (freeFlupModel != null) {
            detailLayout.setVisibility(View.VISIBLE);
            // Reads the count-limit banner and service fields. An empty service list keeps the
            // view's current text.
            ImageLoader.getInstance().displayImage(StringUtils.getImageUrl(freeFlupModel.getNumlimitdetailbannerurl()), detailImage, freeFlupModel.options);
            if (!TextUtils.isEmpty(freeFlupModel.getNumlimitserviceist())) {
                serviceTextView.setText(freeFlupModel.getNumlimitserviceist());
            }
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
        // A toast is shown when no count is picked. If no model has loaded yet, the click does
        // nothing.
        if (selectedIndex < 0) {
            ToastUtils.show(this, R.string.flup_condition_empty);
        } else if (freeFlupModel != null) {
            // Opens the setting and stores the chosen count text from the array.
            freeFlupModel.setIsopen("1");
            freeFlupModel.setFreevalue(numberOptions[selectedIndex]);
            //0天1次
            freeFlupModel.setFreestatus("1");
            // The mutated model object itself is passed to the save request.
            freeFlupSaveRequest = new FreeFlupSaveRequest(this, freeFlupModel);
            freeFlupSaveRequest.execute();
        }
    }

    final void loadFreeFlup() {
        // Replaces the loader reference each time. onDestroy cancels whichever one is stored last.
        freeFlupRequest = new FreeFlupLoader(this);
        freeFlupRequest.execute();
    }
}
