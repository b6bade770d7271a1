/*
 * Shows a patient's health-file entries of type 0 in a pull-to-refresh list and pages through them
 * from the server. loadHealthFile sends the type, an offset index and the patient id, and
 * HealthFileModel events posted on the EventBus are handled on the main thread. A pull-down
 * restarts at offset 0 and replaces the list; a pull-up asks from the current item count and
 * appends. isLoading keeps a second pull from starting a request while one is pending, and the
 * root view is cached across view recreations.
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
import com.evrovik.doctor.adapter.HealthFileAdapter;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.request.HealthFileRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthFileFragment extends Fragment{
    private PullToRefreshListView log_list_lv;
    private Context mContext;
    private View view;
    private List<HealthFileModel.DataEntity.ListEntity> logList;
    /**
     * This category goes out with every request and is matched against incoming events: 0 here, 1
     * in HealthFileFragment1.
     */
    private int type;
    private HealthFileAdapter mAdapter;
    private HealthFileRequest healthFileRequest;
    private ProgressDialog progressDialog;
    private HealthFileModel healthFileModel;
    private String patientid;
    /**
     * Decides whether the pending reply replaces the list ("down") or is appended to it ("up").
     */
    private String pullType = "down";
    /**
     * The offset sent as "index": 0 for a fresh load, or the adapter's item count when paging.
     */
    private int index = 0;
    private boolean isLoading = false;
    private HealthFileModel.DataEntity.ListEntity listEntity;
    private LoadingView loadingView;
    @Override
    public void onCreate(Bundle savedInstanceState){
        //注册EventBus
        EventBus.getDefault().register(HealthFileFragment.this);
        super.onCreate(savedInstanceState);
        // Needs a "patientuserid" argument; without arguments, getArguments() is null and this
        // line throws.
        patientid = getArguments().getString("patientuserid");
        type = 0;
        logList = new ArrayList<HealthFileModel.DataEntity.ListEntity>();
        // mContext is already set here because onAttach runs before onCreate.
        mAdapter = new HealthFileAdapter(mContext);

    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        progressDialog = ProgressDialog.createDialog(mContext);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused. On later calls it is first removed from
        // its old parent, because Android will not add a view that already has one.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_health_log, container, false);
            log_list_lv = (PullToRefreshListView) view.findViewById(R.id.log_list_lv);
            loadingView = (LoadingView) view.findViewById(R.id.loadingView);
            log_list_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            log_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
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
/**加载数据*/
        log_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "down";
                // A pull while a load is pending sends no request; isLoading is cleared only when
                // a matching event arrives.
                if(!isLoading) {
                    index = 0;
                    isLoading = true;
                    loadHealthFile();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(!isLoading) {
                    pullType = "up";
                    // The paging offset equals the number of rows already shown, so 20 loaded rows
                    // send index 20 for the next page.
                    index = mAdapter.getCount();
                    isLoading = true;
                    loadHealthFile();
                }
            }
        });
        // This load starts from the beginning, so it replaces the list.
        pullType = "down";
        index = 0;
        // Runs every time the view is created, so a returning fragment reloads from offset 0
        // behind the progress dialog.
        loadHealthFile();
        progressDialog.show();
    }

    /**接收返回的数据并刷新列表*/

    public void onEventMainThread(HealthFileModel model){
        // Every registered instance receives every HealthFileModel event. Replies of another type,
        // such as type 1 meant for HealthFileFragment1, are dropped here and leave this fragment's
        // loading state untouched.
        if (model.type != type) {
            return;
        }
        healthFileModel = model;
        progressDialog.dismiss();
        // The flag is cleared and the refresh animation ended before the result is checked, so
        // every outcome, failure included, allows the next pull.
        isLoading = false;
        log_list_lv.onRefreshComplete();
        // A reply without data (an error code) counts as a failure.
        if (!healthFileModel.isSuccess || healthFileModel.data == null) {
            DialogUtil.showToast(mContext, R.string.loading_more_error);
        } else {
            if (pullType.equals("down")) {
                if (healthFileModel.isSuccess && (healthFileModel.data.list == null || healthFileModel.data.list.size() == 0)){
                    Toast.makeText(this.mContext,"您还没有添加任何数据",Toast.LENGTH_SHORT).show();

                }
                // A fresh load replaces the adapter's list. An empty list stands in for a null
                // data.list, so the old rows are cleared in that case too.
                mAdapter.setList(healthFileModel.data.list != null ? healthFileModel.data.list
                        : new ArrayList<HealthFileModel.DataEntity.ListEntity>());
            } else {
                // An empty page while paging means there are no more rows: a toast is shown and
                // the adapter is left as it was.
                if (healthFileModel.data.list == null || healthFileModel.data.list.size() <= 0) {
                    DialogUtil.showToast(mContext, R.string.loading_no_more);
                    return;
                }

                // Appending makes the next pull-up offset grow by the size of this page.
                mAdapter.addAll(healthFileModel.data.list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    /**请求服务器获取健康档案数据*/
    public void loadHealthFile() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type",type);
        params.put("index", index);
        params.put("usercode",patientid);
        // Each call builds a new request from the current type, index and patientid, so callers
        // set index and pullType before calling.
        healthFileRequest = new HealthFileRequest(mContext,params);
        healthFileRequest.execute();
    }

    @Override
    public void onDestroy(){
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
