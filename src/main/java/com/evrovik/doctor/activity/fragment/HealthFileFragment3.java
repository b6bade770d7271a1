/*
 * Lists one patient's type 3 health records in a pull-to-refresh list, fetched page by page from a
 * row offset. loadHealthFile sends the type, the offset held in index and the patient id. Each
 * reply arrives as a HealthFileModel event on the main thread, where onEventMainThread either
 * swaps in the rows ("down") or adds them to the end ("up"). The refresh listener and the event
 * handler share pullType, index and isLoading: a pull sets them, and the reply clears isLoading.
 * The fragment is registered with EventBus from onCreate until onDestroy.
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
import com.evrovik.doctor.adapter.HealthFileAdapter3;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.request.HealthFileRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthFileFragment3 extends Fragment{
    private View view;
    private Context mContext;
    private PullToRefreshListView log_list_lv;
    private LoadingView loadingView;

    private HealthFileAdapter3 mAdapter;
    private List<HealthFileModel.DataEntity.ListEntity> logList;
    private HealthFileModel.DataEntity.ListEntity listEntity;
    private HealthFileRequest healthFileRequest;
    private HealthFileModel healthFileModel;
    private ProgressDialog progressDialog;
    private int type;
    private String patientid;

    /**
     * "down" makes the next reply replace the rows; "up" makes it append them.
     */
    private String pullType = "down";
    /**
     * Offset sent with each request: 0 for a fresh load, or the current row count when loading
     * more.
     */
    private int index = 0;
    /**
     * Guards against overlapping requests: it is true from a pull's request until a type 3 reply
     * arrives.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays registered until onDestroy, so replies keep arriving at onEventMainThread for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle, or getArguments() returns null
        // here; without the key, patientid is null.
        patientid = getArguments().getString("patientuserid");
        // Replies whose type differs from this value are ignored by onEventMainThread.
        type = 3;
        logList = new ArrayList<>();
        // mContext is already set because onAttach precedes onCreate; building the adapter here
        // lets its rows survive when the view is rebuilt.
        mAdapter = new HealthFileAdapter3(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        progressDialog = ProgressDialog.createDialog(mContext);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.frg_health_log, container,
                    false);
            log_list_lv = (PullToRefreshListView) view.findViewById(R.id.log_list_lv);
            loadingView = (LoadingView) view.findViewById(R.id.loadingView);
            log_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Only the last setMode counts, so both pull directions are active.
            log_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
            log_list_lv.setAdapter(mAdapter);
        } else {
            // Reuse the cached view after detaching it from its previous parent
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
        // Runs each time a view is handed out, cached or new, so every return to this fragment
        // reloads from offset 0.
        log_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "down";
                if (isLoading == false) {
                    index = 0;
                    isLoading = true;
                    loadHealthFile();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isLoading == false) {
                    pullType = "up";
                    // The offset for more rows is the count already shown; for example, 15 rows
                    // give index 15.
                    index = mAdapter.getCount();
                    isLoading = true;
                    loadHealthFile();
                }
            }
        });
        // pullType is reset to "down", so this load replaces the list.
        pullType = "down";
        index = 0;
        loadHealthFile();
        // Dismissed only when a reply of type 3 arrives.
        progressDialog.show();
    }

    /**
     * EventBus calls this on the main thread for every posted HealthFileModel; one of another type
     * is left to its own list.
     */
    public void onEventMainThread(HealthFileModel event) {
        if (event.type != type) {
            return;
        }
        healthFileModel = event;
        progressDialog.dismiss();
        // Reset ahead of the checks below, so even an error reply lets the user pull again.
        isLoading = false;
        log_list_lv.onRefreshComplete();
        // A reply without data (an error code) counts as a failure.
        if (!healthFileModel.isSuccess || healthFileModel.data == null) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
        } else {
            if (pullType.equals("down")) {
                // The notice only informs; the setList call that follows still clears the list
                // when the first page is empty.
                if (healthFileModel.isSuccess && (healthFileModel.data.list == null || healthFileModel.data.list.size()==0)){
                    Toast.makeText(mContext,"您还没有添加任何数据",Toast.LENGTH_SHORT).show();
                }
                    // A missing list is replaced with an empty one before being given to the
                    // adapter.
                    mAdapter.setList(healthFileModel.data.list != null ? healthFileModel.data.list
                            : new ArrayList<HealthFileModel.DataEntity.ListEntity>());
            } else {
                // An empty extra page returns early without calling notifyDataSetChanged, so
                // existing rows stay; a later pull-up asks from the same count.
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
     * The reply is not returned here but comes later through onEventMainThread; each call creates
     * a fresh request with the current type, index and patientid.
     */
    public void loadHealthFile() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("index", index);
        params.put("usercode", patientid);
        healthFileRequest = new HealthFileRequest(mContext, params);
        healthFileRequest.execute();
    }

    @Override
    public void onDestroy() {
        // Stops delivery, so no reply reaches onEventMainThread after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
