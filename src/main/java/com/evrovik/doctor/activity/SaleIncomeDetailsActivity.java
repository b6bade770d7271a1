/*
 * Shows one sale order's details: a patient card inflated as the list header, with the order's
 * items listed below it. The order id comes from the intent. setListeners starts a
 * SaleDetailsRequest 400 ms later, and its SaleDetailsModel result arrives through EventBus in
 * onEventMainThread, which swaps in the new model, redraws the patient card and fills the adapter.
 * The activity registers with EventBus in initData. In onDestroy it unregisters, drops the pending
 * delayed load and cancels the request.
 */
package com.evrovik.doctor.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.SaleDetailsAdapter;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.SaleDetailItem;
import com.evrovik.doctor.mode.SaleDetailsModel;
import com.evrovik.doctor.request.SaleDetailsRequest;
import com.evrovik.doctor.util.DateUtils;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.calendar.CalendarUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class SaleIncomeDetailsActivity extends BaseActivity {

    /**
     * Intent extra holding the order id as a long; a missing extra reads as 0 in initData.
     */
    public static final String ORDER_ID_KEY = "orderId";

    private HeaderView headerView;

    private ImageView patientPhotoView;

    private TextView patientNameView;

    private TextView patientSexView;

    private TextView patientAgeView;

    private TextView patientAreaView;

    private TextView patientSymptomView;

    private TextView patientPhoneView;

    private TextView contactTimeView;

    PullToRefreshListView refreshListView;

    private SaleDetailsAdapter adapter;
    private DisplayImageOptions femaleImageOptions;
    private DisplayImageOptions maleImageOptions;
    /**
     * Latest request started by loadDetails; onDestroy cancels it when it is set.
     */
    private SaleDetailsRequest orderTask;
    /**
     * Created on the main thread, so the delayed load posted in setListeners runs there; onDestroy
     * clears all of its callbacks.
     */
    private final Handler loadHandler = new Handler();

    /**
     * Holds only the intent's order id before the first response, and the whole response after a
     * successful one.
     */
    private SaleDetailsModel saleDetails;
    private List<SaleDetailItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_income_details;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        saleDetails = new SaleDetailsModel();
        saleDetails.orderId = getIntent().getLongExtra(ORDER_ID_KEY, 0);
        adapter = new SaleDetailsAdapter(this);

        // The two option sets differ only in the placeholder drawable used for an empty URI, while
        // loading and on failure; both cache in memory and on disk and draw the photo with a
        // corner radius of 5.
        maleImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man)
                .showImageOnLoading(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
        femaleImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnLoading(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true)
                .build();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.hv_saleIncomeDetails);
        refreshListView = (PullToRefreshListView) findViewById(R.id.saleStatusListView);
        View patientInfoView = getLayoutInflater().inflate(R.layout.layout_patient_top_info, null);
        // The header is added before setAdapter below, because older ListView versions reject
        // addHeaderView once an adapter is set.
        refreshListView.getRefreshableView().addHeaderView(patientInfoView);

        patientPhotoView = (ImageView) patientInfoView.findViewById(R.id.patient_photo_iv);
        patientNameView = (TextView) patientInfoView.findViewById(R.id.patient_name_tv);
        patientSexView = (TextView) patientInfoView.findViewById(R.id.patient_sex_tv);
        patientAgeView = (TextView) patientInfoView.findViewById(R.id.patient_age_tv);
        patientAreaView = (TextView) patientInfoView.findViewById(R.id.patient_area_tv);
        patientSymptomView = (TextView) patientInfoView.findViewById(R.id.patient_symptom_tv);
        patientPhoneView = (TextView) patientInfoView.findViewById(R.id.patient_phone_tv);
        contactTimeView = (TextView) patientInfoView.findViewById(R.id.contact_time_tv);

        // Runs before any response arrives, so it draws only what the fresh model holds; with a
        // null patient it leaves the layout's own values.
        showPatientInfo();

        refreshListView.setAdapter(adapter);
    }

    /**
     * Text fields are written only when their value is non-empty, so an empty value leaves the
     * text already in the view. Age 0 hides the age view, and the contact time switches its view
     * between visible and gone.
     */
    private void showPatientInfo() {
        if (saleDetails.patient != null) {
            NewPatient patient = saleDetails.patient;
            if (patient.getAge() != 0) {
                patientAgeView.setText(patient.getAge() + "岁");
            } else {
                patientAgeView.setVisibility(View.GONE);
            }
            if (!CalendarUtils.isEmpty(patient.getPatientname())) {
                patientNameView.setText(patient.getPatientname());
            }
            if (!CalendarUtils.isEmpty(patient.getSex())) {
                patientSexView.setText(patient.getSex());
            }
            if (!CalendarUtils.isEmpty(patient.getArea())) {
                patientAreaView.setText(patient.getArea());
            }
            if (!CalendarUtils.isEmpty(patient.getDisease())) {
                String disease = patient.getDisease();
                patientSymptomView.setText(disease);
            }
            if (!CalendarUtils.isEmpty(patient.getPhone())) {
                patientPhoneView.setText(patient.getPhone());
            }
            // Only the exact value "女" picks the female placeholder set; any other sex, including
            // null, gets the male set. The photo URL goes through StringUtils.getFullUrl in both
            // cases.
            if ("女".equals(patient.getSex())) {
                ImageLoader.getInstance().displayImage(StringUtils.getFullUrl(patient.getPatientfaceimageurl()),
                        patientPhotoView, femaleImageOptions);
            } else {
                ImageLoader.getInstance().displayImage(StringUtils.getFullUrl(patient.getPatientfaceimageurl()),
                        patientPhotoView, maleImageOptions);
            }
            if (!TextUtils.isEmpty(patient.getContacttime())) {
                contactTimeView.setVisibility(View.VISIBLE);
                contactTimeView.setText(String.format(getString(R.string.contact_add_time),
                        DateUtils.formatDate(patient.getContacttime())));
            } else {
                contactTimeView.setVisibility(View.GONE);
            }
        }

    }


    @Override
    protected void setListeners() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The order loads once, 400 ms after the listeners are set; the refresh callbacks above
        // start no load.
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDetails();

            }
        }, 400);


    }


    /**
     * EventBus calls this on the main thread for every posted SaleDetailsModel. A failed result
     * only ends the refresh indicator with completeRefresh(false) and keeps the old data. A
     * successful one replaces saleDetails, so its orderId becomes the one any later loadDetails
     * uses.
     */
    public void onEventMainThread(SaleDetailsModel model) {
        if (!model.isSuccess) {
            refreshListView.completeRefresh(false);
        } else {
            saleDetails = model;
            showPatientInfo();
            adapter.setData(model.list);
            adapter.notifyDataSetChanged();
            refreshListView.onRefreshComplete();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing all callbacks keeps the 400 ms load from firing after the activity is gone.
        loadHandler.removeCallbacksAndMessages(null);
        if (orderTask != null) {
            orderTask.cancel();
        }
    }


    /**
     * Each call builds a new request for the stored orderId and overwrites orderTask, so onDestroy
     * can cancel only the most recent request.
     */
    final void loadDetails() {
        orderTask = new SaleDetailsRequest(this, saleDetails.orderId);
        orderTask.execute();
    }

}
