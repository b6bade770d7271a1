/*
 * Lists patients outside a given group so the user can pick new members. The group comes from the
 * host activity's intent; loadPatients sends a paged request with the adapter's current keywords,
 * and results come back as RelatedPatientModel events over EventBus, which replace or extend the
 * list depending on pullType. Tapping a row not already in the group toggles its checked mark and
 * keeps newPatients, the public selection, in step. The isLoading flag stops a second pull from
 * starting while one is outstanding.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.evrovik.doctor.adapter.AddGroupMemberAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.RelatedPatientModel;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.request.RelatedPatientOutGroupRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class AddGroupMemberFragment extends Fragment {

    private Context mContext;
    private PullToRefreshListView patient_manager_lv;
    private LoadingView loadingView;
    private AddGroupMemberAdapter addGroupMemberAdapter;
    /**
     * Read when results arrive: "down" and "search" replace the list, "up" appends to it. The pull
     * listeners here set only "down" and "up".
     */
    public String pullType = "down";
    private int index = 0;
    private boolean isLoading = false;
    private RelatedPatientOutGroupRequest loadRequest;
    private CircleAskDeleteRequest askDeleteRequest;
    public ArrayList<NewPatient> newPatients=new ArrayList<NewPatient>();
    private PatientGroup patientGroup;
    public String keyword;

    private String iUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the activity stored in onAttach, which runs before onCreate, so the cast and
        // intent read work here.
        patientGroup = (PatientGroup) ((Activity)mContext).getIntent().getSerializableExtra("patientGroup");
        addGroupMemberAdapter = new AddGroupMemberAdapter(mContext);

        EventBus.getDefault().register(this);

        iUserId = User.getUid();

    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_patient_manager, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        patient_manager_lv = (PullToRefreshListView) view.findViewById(R.id.patient_manager_lv);
        // Starts with pull-down only; pulling up for more is enabled once the first results
        // arrive.
        patient_manager_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        patient_manager_lv.setAdapter(addGroupMemberAdapter);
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
                    // The offset for more results is the last adapter position: with 10 rows
                    // loaded, index becomes 9.
                    index = addGroupMemberAdapter.getCount() - 1;
                    isLoading = true;
                    loadPatients(index);
                }
            }
        });

        patient_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already in the group ignore taps. Unchecking removes the patient object
                // from the selection; checking adds it unless an entry with the same patient user
                // id is already there, so a reloaded copy of a patient is not added twice.
                if(!addGroupMemberAdapter.getItem(position).isingroup()){
                    if(addGroupMemberAdapter.getItem(position).isChecked){
                        addGroupMemberAdapter.getItem(position).isChecked=false;
                        newPatients.remove(addGroupMemberAdapter.getItem(position));
                    }else{
                        addGroupMemberAdapter.getItem(position).isChecked=true;
                        boolean hasContain=false;
                        for(int i=0;i<newPatients.size();i++){
                            if(newPatients.get(i).getPatientuserid().equals(addGroupMemberAdapter.getItem(position).getPatientuserid())){
                                hasContain=true;
                            }
                        }
                        if(!hasContain)
                            newPatients.add(addGroupMemberAdapter.getItem(position));
                    }
                    addGroupMemberAdapter.notifyDataSetChanged();
                }
            }

        });
        patient_manager_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (iUserId == null) {
                }
                return false;
            }
        });

        // The first load is posted after the shared fragment delay instead of running inside this
        // callback.
        keyword = null;
        //加载病人列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPatients(index);
            }
        }, Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    //EventBus替代广播,来更新病人列表
    public void onEventMainThread(RelatedPatientModel relatedPatientModel) {
        // Refresh events only redraw rows when position is 0 or more, or start a pull-down refresh
        // when it is negative. Other events carry loaded results: they clear isLoading, hide the
        // loading view and end the refresh animation before the list is applied.
        if (relatedPatientModel.isRefresh) {
            if (relatedPatientModel.position >= 0) {
                addGroupMemberAdapter.notifyDataSetChanged();
            } else {
                patient_manager_lv.setRefreshing();
            }
        } else {
            isLoading = false;
            loadingView.setVisibility(View.GONE);
            patient_manager_lv.setMode(PullToRefreshBase.Mode.BOTH);
            patient_manager_lv.onRefreshComplete();
            if (pullType.equals("down") || pullType.equals("search")) {
                addGroupMemberAdapter.setList(relatedPatientModel.patients);
            } else if (pullType.equals("up")) {
                // An empty page on pull-up only shows the no-more toast and leaves the list
                // unchanged.
                if (relatedPatientModel.patients == null || relatedPatientModel.patients.size() <= 0) {
                    DialogUtil.showToast(mContext, R.string.loading_no_more);
                    return;
                }
                addGroupMemberAdapter.addAll(relatedPatientModel.patients);
            }
            addGroupMemberAdapter.notifyDataSetChanged();

            // The error toast comes after the list update, so whatever patients a failed event
            // carried are still applied.
            if (!relatedPatientModel.isSuccess) {
                DialogUtil.showToast(mContext, R.string.loading_more_error);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no further event reaches this fragment, then cancels a request
        // still held.
        EventBus.getDefault().unregister(this);
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        super.onDestroy();
    }

    public void loadPatients(int index) {
        loadingView.setVisibility(View.VISIBLE);
        // Keywords are read from the adapter on each call, so later pages use the same filter;
        // each request asks for 10 patients starting at index.
        keyword = addGroupMemberAdapter.getKeyWords();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pullType", pullType);
        params.put("keywords", keyword);
        params.put("length", 10);
        loadRequest = new RelatedPatientOutGroupRequest(mContext, params, index, 1,patientGroup.getGroupId());
        loadRequest.execute();
    }

}
