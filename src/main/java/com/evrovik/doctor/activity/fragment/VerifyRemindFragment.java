/*
 * Shows a pull-to-refresh list of patients and keeps it in step with server results that arrive as
 * EventBus events on the main thread. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. Between those calls, loadPatients starts a RelatedPatientRequest, and
 * the PatientManagerModel handler either replaces or extends the adapter's list depending on the
 * shared pullType field. Several other events reset paging to page 0 in "down" mode and reload. A
 * connect event updates the state of a single row in place.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.PatientListAdapter;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.PatientDataSource;
import com.evrovik.doctor.request.RelatedPatientRequest;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.ConnectPatientModel;
import com.evrovik.doctor.mode.DeleteRelatedPatientModel;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.mode.LoginModel;
import com.evrovik.doctor.mode.PatientManagerModel;
import com.evrovik.doctor.mode.RequestSuccessModel;
import com.evrovik.doctor.widget.LoadingView;

import java.util.HashMap;
import java.util.Objects;

public class VerifyRemindFragment extends Fragment {
    PullToRefreshListView patientListView;
    PatientListAdapter adapter;

    private TextView retryText;
    private RelatedPatientRequest patientRequest;

    private RelativeLayout loadFailLayout, noResultLayout;
    private LoadingView loadingView;
    private PatientManagerModel patientManagerModel;
    private TextView tipText;
    /**
     * Holds the value "down" when the next result should replace the list and may unlock pull-up
     * loading; any other value makes a network result be appended. Every reload path sets it back
     * to "down".
     */
    public String pullType;

    PatientDataSource patientDataSource;

    Context context;

    boolean loading = false;

    /**
     * Page number passed to loadPatients; each reload event resets it to 0.
     */
    int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The fragment lifecycle calls onAttach before onCreate, so context already holds the
        // attached activity when the adapter is built.
        adapter = new PatientListAdapter(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_verify_remind, null);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        noResultLayout = (RelativeLayout) view.findViewById(R.id.rl_no_result);
        retryText = (TextView) view.findViewById(R.id.tv_click_again);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);
        tipText = (TextView) view.findViewById(R.id.tv_tixing_content);

        patientListView = (PullToRefreshListView) view.findViewById(R.id.patient_manager_lv);
        // Only pull-down is allowed at first; pull-up is switched on only after a network load in
        // "down" mode succeeds.
        patientListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        patientListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireNonNull fails fast if onCreate did not build the adapter; on the normal lifecycle
        // path it always has.
        adapter.setCallback(new AdapterCallback(this, Objects.requireNonNull(adapter)));

        //加载更多刷新的监听事件
        patientListView.setOnRefreshListener(new RefreshListener3(this));

        pullType = "down";
        // The Handler is created on the main thread, so the delayed task runs there after
        // Constant.FRAGMENT_DELAY_LOAD_TIME, with pullType already set to "down".
        new Handler().postDelayed(new InitialLoadTask(this), Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    /**
     * 加载患者数据的请求
     *
     * @param pageIdx
     */
    public void loadPatients(int pageIdx) {
        // Only the most recent request is kept in patientRequest, so that is the only one
        // onDestroy can cancel.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pullType", pullType);
        patientRequest = new RelatedPatientRequest(context, paramMap, pageIdx, 3);
        patientRequest.execute();
    }

    public void onEventMainThread(ConnectPatientModel model) {
        // On code 0 the first row whose patientuserid matches the event's patient gets its state
        // changed, and the list is redrawn only for that match; with no match nothing changes.
        // Code 1 shows the message as a toast, and other codes are ignored.
        if (model.isSuccess) {
            if (model.code == 0) {
                NewPatient newPatient = model.newPatient;
                for (NewPatient patient : adapter.getData()) {
                    if (newPatient.getPatientuserid().equals(patient.getPatientuserid())) {
                        if (model.type == 0) {
                            patient.setConnectstate(4);
                        } else {
                            patient.setConnectstate(2);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            if (model.code == 1) {
                ToastUtils.show(context, model.msg);
            }
        }
    }

    /**
     * 处理患者列表数据
     *
     * @param model
     */
    public void onEventMainThread(PatientManagerModel model) {
        // Handles every result: local results change only the list data, while network results
        // also finish the refresh animation and change the pull mode. notifyDataSetChanged at the
        // end runs on every path, success or failure.
        loading = false;

        if (model.isSuccess) {
            // The last successful model is what the failure branch and NetworkChangeReceiver check
            // later to decide which message to show.
            this.patientManagerModel = model;
            loadFailLayout.setVisibility(View.GONE);

            if (model.patients.size() > 0) {
                // Example: the first network load returns 10 patients in "down" mode, so setData
                // replaces the list, the refresh completes and the mode becomes BOTH.
                if (pullType.equals("down")) { //下来刷新重新加载

                    adapter.setData(model.patients);

                    if (model.isLocal || model.patients.size() >= 10) { // 数据库获取的情况

                    } else {

                    }
                } else { //上拉加载更多

                    // A local result during pull-up is dropped; only network pages are appended to
                    // the adapter's current data.
                    if (!model.isLocal) {

                        adapter.getData().addAll(model.patients);

                        if (model.patients.size() < 10) {

                        }
                        patientListView.completeRefresh(true);
                    }
                }
            } else {
                if (model.isLocal) {

                } else if (adapter.getData().size() > 1) {

                }
                if (model.isLocal) { //本地加载

                } else {
                    patientListView.completeRefresh(true);
                }
            }

            // The mode is widened only for network data in "down" mode, so a local result never
            // unlocks pull-up.
            if (!model.isLocal) { //网络获取数据的情况才改变后面的模式
                patientListView.completeRefresh(true);
                if (pullType.equals("down")) {
                    patientListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        } else { //接口调用失败
            // After a failed pull-down the list goes back to pull-down only, so the user cannot
            // page beyond data that failed to load.
            if (pullType.equals("down")) {
                patientListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (!model.isLocal) {
                patientListView.completeRefresh(false);
            }

            if (!model.isLocal) { //本地加载的时候都不处理UI

                // If an earlier load succeeded, its rows stay on screen and the failure panel
                // stays hidden; the panel with the connect text appears only when nothing has
                // loaded successfully yet.
                if (patientManagerModel != null && patientManagerModel.isSuccess) {
                    loadFailLayout.setVisibility(View.GONE);
                } else {
                    tipText.setText(context.getString(R.string.str_open_connect));
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(DeleteRelatedPatientModel model) {
        if (model.isSuccess) {
            // Deleting a related patient, like the connect and advice events below, reloads from
            // page 0 so the list is rebuilt from scratch.
            pullType = "down";
            pageIndex = 0;
            loadPatients(pageIndex);
        }
    }

    public void onEventMainThread(ConnectModel model) {
        if (model.isSuccess) {
            pullType = "down";
            pageIndex = 0;
            loadPatients(pageIndex);
        }
    }

    public void onEventMainThread(DoctorAdviceChangeModel model) {
        if (model.isSuccess) {
            pullType = "down";
            pageIndex = 0;
            loadPatients(pageIndex);
        }
    }

    public void onEventMainThread(RequestSuccessModel model) {
        // This event is checked by code == 0 and not by isSuccess.
        if (model.code == 0) {
            pullType = "down";
            pageIndex = 0;
            loadPatients(pageIndex);
        }
    }

    public void onEventMainThread(LoginModel model) {
        // Reacts to every LoginModel regardless of its content, deferring the work by the same
        // delay as the initial load.
        new Handler().postDelayed(new LoginDelayTask(this), Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

        // Cancels the in-flight request when the fragment is destroyed.
        if (patientRequest != null) {
            patientRequest.cancel();
        }
    }

    /**
     * As an inner class it reads the fragment's tipText and patientManagerModel, and builds
     * strings from the fragment's context rather than the receiver's.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getActiveNetworkInfo();

            // With no network the tip asks the user to connect; once online, the tip changes to
            // the load-failure text only if the last successful model came from the network.
            if (!NetworkUtils.isNetworkAvailable(VerifyRemindFragment.this.context)) {
                tipText.setText(VerifyRemindFragment.this.context.getString(R.string.str_open_connect));
            } else {
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected()
                        && patientManagerModel != null && patientManagerModel.isLocal) {

                }
                if (patientManagerModel != null && !patientManagerModel.isLocal) {
                    tipText.setText(VerifyRemindFragment.this.context.getString(R.string.str_load_fail));
                }
            }
        }
    }
}
