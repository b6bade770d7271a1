/*
 * Lists the patients related to one group page by page, and lets the user tick patients whose
 * isingroup() is false into newPatients. onCreate reads the PatientGroup from the host activity's
 * intent. After the view is created, a delayed first load and later pull gestures go through
 * loadPatients, which sends the adapter's keyword, pullType and a start index with the group id.
 * RelatedPatientInGroupModel events come back on the main thread and either redraw the list or,
 * for page replies, replace or extend the adapter and clear isLoading. pullType is shared between
 * the pull listener and that handler, which reads it to choose between replacing and appending.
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
import com.evrovik.doctor.adapter.DeleteGroupMemberAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.RelatedPatientInGroupModel;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.request.RelatedPatientInGroupRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class DeleteGroupMemberFragment extends Fragment {
    // 已勾选的患者
    public ArrayList<NewPatient> newPatients = new ArrayList<>();

    /**
     * Holds the keyword most recently read from the adapter by loadPatients.
     */
    public String keyword;
    /**
     * "down" and "search" make the reply replace the list and "up" makes it append. It is read
     * when the reply arrives, so it must not change while a load is in flight, which isLoading
     * enforces for pull gestures.
     */
    public String pullType = "down";
    private Context mContext;
    private PatientGroup patientGroup;


    private RelatedPatientInGroupRequest loadRequest;
    private DeleteGroupMemberAdapter deleteGroupMemberAdapter;
    private PullToRefreshListView patient_manager_lv;
    private LoadingView loadingView;
    private CircleAskDeleteRequest askDeleteRequest;

    private String iUserId;
    /**
     * The start index sent with the request: 0 for the first page, or the adapter's last position
     * for a pull-up.
     */
    private int index = 0;
    /**
     * Set by the pull handlers and cleared only by a page reply, so a second pull is ignored until
     * the first one is answered.
     */
    private boolean isLoading = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set by onAttach, which runs before onCreate. The host intent must carry a
        // PatientGroup under "patientGroup", because loadPatients reads its group id.
        patientGroup = (PatientGroup) ((Activity) mContext).getIntent().getSerializableExtra("patientGroup");
        // The adapter is created here, before onCreateView attaches it to the list.
        deleteGroupMemberAdapter = new DeleteGroupMemberAdapter(mContext);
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


        // Only pull-down is allowed until the first page arrives; the reply handler then enables
        // both directions.
        patient_manager_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        patient_manager_lv.setAdapter(deleteGroupMemberAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        patient_manager_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "down";
                    // Index 0 restarts from the first page, and the reply replaces the list.
                    index = 0;
                    isLoading = true;
                    loadPatients(index);
                }
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "up";
                    // This is the position of the last loaded item, so 20 items give 19; an empty
                    // adapter gives -1.
                    index = deleteGroupMemberAdapter.getCount() - 1;
                    isLoading = true;
                    loadPatients(index);
                }
            }

        });

        patient_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Patients already in the group can't be ticked. For the others, a click toggles
                // isChecked and keeps newPatients in step with it, so each ticked patient appears
                // there once.
                if (!((NewPatient) deleteGroupMemberAdapter.getItem(position)).isingroup()) {
                    if (((NewPatient) deleteGroupMemberAdapter.getItem(position)).isChecked) {
                        ((NewPatient) deleteGroupMemberAdapter.getItem(position)).isChecked = false;
                        // remove(Object) drops the first element equal to this item.
                        newPatients.remove(deleteGroupMemberAdapter.getItem(position));
                    } else {
                        ((NewPatient) deleteGroupMemberAdapter.getItem(position)).isChecked = true;
                        newPatients.add((NewPatient) deleteGroupMemberAdapter.getItem(position));
                    }
                    deleteGroupMemberAdapter.notifyDataSetChanged();
                }
            }
        });

        patient_manager_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (iUserId == null) {
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        keyword = null;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first page uses index 0 and pullType "down", 150 ms after the view is
                // created. isLoading stays clear: a failed reply never reaches this fragment, so
                // a pull-down must still be able to retry.
                loadPatients(index);
            }
        }, Constant.FRAGMENT_DELAY_LOAD_TIME);
    }

    public void onEventMainThread(RelatedPatientInGroupModel relatedPatientModel) {
        // isRefresh events carry no page: a non-negative position only redraws the rows, and a
        // negative one puts the list into its refreshing state.
        if (relatedPatientModel.isRefresh) {
            if (relatedPatientModel.position >= 0) {
                deleteGroupMemberAdapter.notifyDataSetChanged();
            } else {
                patient_manager_lv.setRefreshing();
            }

        } else {
            // Every page reply, successful or not, frees the pull handlers and ends the refresh
            // animation.
            isLoading = false;
            loadingView.setVisibility(View.GONE);
            patient_manager_lv.setMode(PullToRefreshBase.Mode.BOTH);
            patient_manager_lv.onRefreshComplete();


            if (pullType.equals("down") || pullType.equals("search")) {
                // setList replaces the adapter's contents with this page.
                deleteGroupMemberAdapter.setList(relatedPatientModel.patients);
            } else if (pullType.equals("up")) {
                // An empty or null pull-up page shows the no-more toast and returns, so the redraw
                // and the failure toast below are skipped.
                if (relatedPatientModel.patients != null && relatedPatientModel.patients.size() > 0) {
                    deleteGroupMemberAdapter.addAll(relatedPatientModel.patients);
                } else {
                    DialogUtil.showToast(mContext, R.string.loading_no_more);
                    return;
                }
            }

            deleteGroupMemberAdapter.notifyDataSetChanged();

            // Failure is reported after the adapter is updated, so whatever patients came back
            // stay on screen.
            if (!relatedPatientModel.isSuccess) {
                DialogUtil.showToast(mContext, R.string.loading_more_error);
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Only the latest request is held, so only that one is cancelled.
        if (loadRequest != null) {
            loadRequest.cancel();
        }

        super.onDestroy();
    }

    public void loadPatients(int index) {
        // The keyword is read from the adapter on every load, so its current value applies to
        // pull-ups as well as refreshes.
        keyword = deleteGroupMemberAdapter.getKeyWords();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A HashMap accepts a null keyword value.
        params.put("pullType", pullType);
        params.put("keywords", keyword);
        // Each call replaces loadRequest with a new request built from the given index and the
        // group id read in onCreate.
        loadRequest = new RelatedPatientInGroupRequest(mContext, params, index, patientGroup.getGroupId());
        loadRequest.execute();
    }


}
