/*
 * Shows a pull-to-refresh list of patients for one level, with the level's id and name taken from
 * the fragment arguments. onCreateView starts a PatientLoader only when a network is available,
 * and otherwise shows the failure layout. Results arrive as RelatedPatientInGroupModel events on
 * the main thread and either replace or extend the adapter data according to loadDirection.
 * hasPatients records whether a page has ever been shown and decides whether later failures reveal
 * the failure layout.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.PatientAdapter;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.PatientLoader;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.mode.RelatedPatientInGroupModel;
import com.evrovik.doctor.widget.LoadingView;

import java.util.List;

import de.greenrobot.event.EventBus;

public class GradePatientFragment extends Fragment {

    PatientAdapter adapter;

    Context context;

    PullToRefreshListView pullListView;

    private RelativeLayout keywordLayout;

    private LoadingView loadingView;

    private MainArticlesModel articlesModel;

    TextView tipText;

    RelativeLayout loadFailLayout;

    private ApiTask firstLoader;
    private ApiTask secondLoader;

    /*轮播*/
    private CarouselView carouselView;

    //加载的方向
    String loadDirection = "down";

    //页数
    int pageIndex = 0;

    //是否正在加载
    boolean loading = false;

    private PatientLoader patientLoader;

    // 刷新类型
    private Mode refreshMode = Mode.PULL_FROM_START;

    private List<MainArticle> articles;

    private TextView retryText;

    /**
     * Passed to each PatientLoader to choose which level's patients are loaded.
     */
    private String levelId;

    private RelatedPatientInGroupModel patientModel;

    /**
     * Set once a "down" load returns patients and never reset. After that, failures keep the list
     * on screen instead of showing the failure layout.
     */
    boolean hasPatients;
    private String levelIdName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The arguments must be set before onCreate; if they are missing, getArguments() returns
        // null and this line throws.
        levelId = getArguments().getString("levelid");
        levelIdName = getArguments().getString("levelidname");
        // context is the activity here because onAttach has already run.
        adapter = new PatientAdapter(context);
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_artical, container, false);

        View cursorView = View.inflate(context, R.layout.home_cursorview, null);
        carouselView = (CarouselView) cursorView.findViewById(R.id.carouse_view);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        retryText = (TextView) view.findViewById(R.id.tv_click_again);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.breath_class_lv);

        pullListView.setMode(Mode.PULL_FROM_START);

        pullListView.setAdapter(adapter);
        keywordLayout = (RelativeLayout) view.findViewById(R.id.keyword_fl);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);

        tipText = (TextView) view.findViewById(R.id.tv_tixing_content);
        // This overrides the PULL_FROM_START set above, so pull-down and pull-up are both offered
        // from the start.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);

        // With a network, the tip is preset to the load-failure text so that a later failed load
        // shows that message. Without a network, nothing is loaded and the failure layout appears
        // at once with the connect prompt.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadPatients();
            tipText.setText(context.getResources().getString(R.string.str_load_fail));
        } else {
            tipText.setText(context.getResources().getString(R.string.str_open_connect));
            loadFailLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * A result counts as success only when isSuccess is true and code is 0. Any other code closes
     * the refresh as failed and, if msg is non-empty, shows it in the pull-to-refresh last-updated
     * label.
     */
    public void onEventMainThread(RelatedPatientInGroupModel model) {
        loading = false;
        if (model.isSuccess) {
            if (model.code == 0) {
                pullListView.completeRefresh(true);
                loadFailLayout.setVisibility(View.GONE);
                // An empty page leaves the list unchanged but still hides the failure layout.
                if (model.patients.size() > 0) {
                    // "down" replaces the data and marks hasPatients; any other direction appends
                    // without touching the flag.
                    if (loadDirection.equals("down")) {
                        hasPatients = true;
                        adapter.setData(model.patients);
                    } else {
                        adapter.getData().addAll(model.patients);
                    }
                }
            } else {
                pullListView.completeRefresh(false);
                if (!TextUtils.isEmpty(model.msg)) {
                    pullListView.setLastUpdatedLabel(model.msg);
                }
                if (!hasPatients) {
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            pullListView.completeRefresh(false);
            if (!hasPatients) {
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every path so the list reflects the data changes above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops EventBus from delivering further events before the loader is
        // cancelled.
        EventBus.getDefault().unregister(this);
        if (patientLoader != null) {
            patientLoader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener receives this fragment; they are wired after onCreateView has assigned the
        // views they use.
        carouselView.setOnImageViewClickListener(new PatientImageClickListener(this));
        pullListView.setOnItemClickListener(new PatientItemClickListener(this));

        retryText.setOnClickListener(new PatientRetryListener(this));

        pullListView.setOnRefreshListener(new PatientRefreshListener(this));

        keywordLayout.setOnClickListener(new PatientKeywordClickListener(this));
    }

    /**
     * Reads pageIndex, levelId and loadDirection when called, so all three must hold the wanted
     * values beforehand.
     */
    public void loadPatients() {
        patientLoader = new PatientLoader(context, pageIndex, levelId, loadDirection);
        patientLoader.execute();
    }

    public void scanPatients(List<NewPatient> newPatients) {
        if (newPatients != null && newPatients.size() > 0) {
            for (int i = 0; i < newPatients.size(); i++) {
            }
        }
    }

    /**
     * Sets the tip text when connectivity changes; when no network is available it becomes the
     * connect prompt.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (NetworkUtils.isNetworkAvailable(GradePatientFragment.this.context)) {
                NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWiFiNetworkInfo != null) {
                    if (mWiFiNetworkInfo.isConnected()) {
                        if (articlesModel != null && articlesModel.isLocal) {

                        }
                    }
                }
                if (articlesModel != null && !articlesModel.isLocal) {
                    tipText.setText(GradePatientFragment.this.context.getString(R.string.str_load_fail));
                }
            } else {
                tipText.setText(GradePatientFragment.this.context.getString(R.string.str_open_connect));
            }
        }
    }


}
