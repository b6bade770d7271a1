/*
 * Shows one patient's health file entries of type 6 in a pull-to-refresh list and loads them page
 * by page. loadHealthFile sends a request with the type, the row offset and the patient id.
 * onEventMainThread takes HealthFileModel events, skips those of another type, and then either
 * replaces the adapter's rows (pullType "down") or appends to them ("up"). isLoading keeps the two
 * pull gestures from starting overlapping requests, and index holds the offset of the next page.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.HealthFileAdapter6;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.request.HealthFileRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthFileFragment6 extends Fragment {
    private PullToRefreshListView log_list_lv;
    private LoadingView loadingView;
    private Context mContext;
    private View view;
    private HealthFileAdapter6 mAdapter;
    private ProgressDialog progressDialog;
    private HealthFileRequest healthFileRequest;
    private HealthFileModel healthFileModel;
    private HealthFileModel.DataEntity.ListEntity listEntity;
    private List<HealthFileModel.DataEntity.ListEntity> logList;
    private String patientid;
    /**
     * "down" means the next accepted reply replaces the list; "up" means it is appended.
     */
    private String pullType = "down";
    /**
     * Row offset sent as "index"; 0 asks for the first page.
     */
    private int index = 0;
    /**
     * Sent with every request and compared with every reply, so this fragment only handles its own
     * list.
     */
    private int type;
    /**
     * Set when a pull starts a request and cleared when a reply of this type arrives.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before any request is sent so the reply event can reach this fragment;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        patientid = getArguments().getString("patientuserid");
        type = 6;
        logList = new ArrayList<HealthFileModel.DataEntity.ListEntity>();
        // mContext is already set here because onAttach runs before onCreate.
        mAdapter = new HealthFileAdapter6(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        progressDialog = ProgressDialog.createDialog(mContext);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation so the list and its adapter survive. A
        // reused view is first detached from its old parent, since a view can have only one
        // parent.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_health_log, container, false);
            log_list_lv = (PullToRefreshListView) view.findViewById(R.id.log_list_lv);
            loadingView = (LoadingView) view.findViewById(R.id.loadingView);
            log_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // BOTH enables pull-down refresh and pull-up paging, which drive the two listener
            // callbacks below.
            log_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
            // 为ListView设置适配器
            log_list_lv.setAdapter(mAdapter);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "down";
                if (!isLoading) {
                    index = 0;
                    isLoading = true;
                    loadHealthFile();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "up";
                    // The next page starts after the rows already shown; with 20 rows the request
                    // sends index 20.
                    index = mAdapter.getCount();
                    isLoading = true;
                    loadHealthFile();
                }
            }
        });
        // Loads page 0 when the view first appears, with the progress dialog shown until a reply
        // dismisses it.
        index = 0;
        pullType = "down";
        loadHealthFile();
        progressDialog.show();
    }


    /**
     * EventBus calls this on the main thread for each posted HealthFileModel. pullType decides
     * whether the result replaces the list (down) or is appended to it (up). On failure only a
     * toast is shown and the list is left as it was. A reply of another type is left to its list.
     */
    public void onEventMainThread(HealthFileModel healthFileModel) {
        if (healthFileModel.type != type) {
            return;
        }
        this.healthFileModel = healthFileModel;
        progressDialog.dismiss();
        isLoading = false;
        // Ends the pull animation before the result is examined, so it also stops on failure.
        log_list_lv.onRefreshComplete();
        // A reply without data (an error code) counts as a failure.
        if (!this.healthFileModel.isSuccess || this.healthFileModel.data == null) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
        } else {                  //成功
            if (pullType.equals("down")) {
                // An empty first page shows a notice that no data has been added, then clears the
                // list.
                if (healthFileModel.isSuccess && (healthFileModel.data.list == null || healthFileModel.data.list.size() == 0)) {
                    Toast.makeText(mContext, "您还没有添加任何数据", Toast.LENGTH_SHORT).show();
                }
                mAdapter.setList(healthFileModel.data.list != null ? healthFileModel.data.list
                        : new ArrayList<HealthFileModel.DataEntity.ListEntity>());
            } else {
                // An empty page on pull up returns before notifyDataSetChanged and leaves the rows
                // as they were.
                if (healthFileModel.data.list == null || healthFileModel.data.list.size() <= 0) {
                    DialogUtil.showToast(mContext, R.string.loading_no_more);
                    return;
                }
                mAdapter.addAll(healthFileModel.data.list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 网络请求
     */
    public void loadHealthFile() {
        // Each call builds a new request from the current type, index and patient id. Nothing is
        // returned here; replies are handled in onEventMainThread.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("type", type);
        param.put("index", index);
        param.put("usercode", patientid);
        healthFileRequest = new HealthFileRequest(mContext, param);
        healthFileRequest.execute();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
