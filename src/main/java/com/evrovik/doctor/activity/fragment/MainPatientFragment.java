/*
 * Shows the doctor's related patients in a pull-to-refresh list and opens a patient's details when
 * a row is tapped. Each load goes through loadPatients, which sends a RelatedPatientRequest
 * carrying the current pullType and a start index. Results come back as PatientManagerModel events
 * on the main thread, where pullType decides whether the list is replaced or extended. The fields
 * pullType, index and isLoading are shared by the refresh listeners, the event handlers and the
 * delayed first load. Successful delete, connect and advice-change events each restart a full
 * reload from index 0, and the fragment stays on the EventBus from onCreate until onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientDetailsActivity;
import com.evrovik.doctor.adapter.MainPatientManagerAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.DeleteRelatedPatientModel;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.PatientManagerModel;
import com.evrovik.doctor.request.RelatedPatientRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 患者管理
 *
 */
public class MainPatientFragment extends Fragment {

    private Context mContext;

    private PullToRefreshListView patient_manager_lv;
    private MainPatientManagerAdapter mainPatientManagerAdapter;

    private LoadingView loadingView;

    /**
     * Compared against "down", "up" and "search" when a response arrives to choose between
     * replacing and appending rows, so it must be set before each load is sent.
     */
    public String pullType;
    private String iUserId;
    /**
     * Start index sent with each load: 0 for a fresh list, or the adapter position of the last
     * loaded row when paging.
     */
    private int index;
    /**
     * Stops a second pull from starting a load while one is pending; it is cleared when any
     * PatientManagerModel arrives, successful or not.
     */
    private boolean isLoading = false;

    public String keyword;

    private RelatedPatientRequest loadRequest;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is already set here because onAttach runs before onCreate.
        mainPatientManagerAdapter = new MainPatientManagerAdapter(mContext);
        EventBus.getDefault().register(this);
        iUserId = User.getUid();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_patient_manager, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        patient_manager_lv = (PullToRefreshListView) view.findViewById(R.id.patient_manager_lv);
        // Only pull-down is allowed until the first response arrives; the event handler then
        // switches the list to BOTH so pull-up paging becomes possible.
        patient_manager_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        patient_manager_lv.setAdapter(mainPatientManagerAdapter);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        patient_manager_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "down";
                if (!isLoading) {
                    index = 0;
                    isLoading = true;
                    loadPatients(index);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "up";
                if (!isLoading) {
                    // Pages from the last loaded row: with 20 rows the request starts at index 19,
                    // and an empty adapter gives -1.
                    index = mainPatientManagerAdapter.getCount() - 1;
                    isLoading = true;
                    loadPatients(index);
                }
            }
        });

        patient_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's row positions run one ahead of the adapter's, so position 1 maps to
                // adapter item 0.
                NewPatient item = (NewPatient) mainPatientManagerAdapter.getItem(position - 1);
                Intent i = new Intent();
                i.putExtra("patient", item);
                i.setClass(mContext, PatientDetailsActivity.class);
                startActivity(i);
            }
        });
        keyword = null;
        pullType = "down";
        // First load is deferred by Constant.FRAGMENT_DELAY_LOAD_TIME, with pullType "down" and
        // index still at its default of 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPatients(index);
            }
        }, Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    public void onEventMainThread(PatientManagerModel relatedPatientModel) {
        // Every response ends the pending load, hides the loading view and stops the refresh
        // animation before the result is examined.
        isLoading = false;
        loadingView.setVisibility(View.GONE);
        patient_manager_lv.setMode(PullToRefreshBase.Mode.BOTH);
        patient_manager_lv.onRefreshComplete();
        if (!relatedPatientModel.isSuccess) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
        } else {
            if (relatedPatientModel.isRefresh) { //需要刷新
                // A non-negative position only redraws the current rows; a negative one puts the
                // whole list into its refreshing state.
                if (relatedPatientModel.position >= 0) { //已经是最上一条，只更新当前行
                    mainPatientManagerAdapter.notifyDataSetChanged();
                } else { //不是最上一条，刷新整个
                    patient_manager_lv.setRefreshing();
                }
            } else {
                if (pullType.equals("down") || pullType.equals("search")) {
                    mainPatientManagerAdapter.setList(relatedPatientModel.patients);
                } else if (pullType.equals("up")) {
                    // An empty page means there is nothing more to show: a toast appears and the
                    // return skips notifyDataSetChanged, so the rows stay as they were.
                    if (relatedPatientModel.patients == null || relatedPatientModel.patients.size() <= 0) {
                        DialogUtil.showToast(mContext, R.string.loading_no_more);
                        return;
                    }
                    mainPatientManagerAdapter.addAll(relatedPatientModel.patients);
                }
                mainPatientManagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A successful delete reloads from the first row, replacing the whole list.
     */
    public void onEventMainThread(DeleteRelatedPatientModel model) {
        if (model.isSuccess) {
            pullType = "down";
            index = 0;
            loadPatients(index);
        }
    }

    //添加 连接医生 之后 刷新列表
    public void onEventMainThread(ConnectModel connectModel){
        if(connectModel.isSuccess){
            pullType = "down";
            index = 0;
            loadPatients(index);
        }
    }

    //更改 是否回复过 的状态 后 刷新列表
    public void onEventMainThread(DoctorAdviceChangeModel model){
        if(model.isSuccess){
            pullType = "down";
            index = 0;
            loadPatients(index);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels the list request and any request the adapter holds before the fragment is
        // destroyed.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        if (mainPatientManagerAdapter.request != null) {
            mainPatientManagerAdapter.request.cancel();
        }
        super.onDestroy();
    }

    public void loadPatients(int index) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pullType", pullType);
        // Replaces loadRequest each time, so onDestroy can cancel only the most recent request.
        loadRequest = new RelatedPatientRequest(mContext, params, index, 0);
        loadRequest.execute();
    }

}
