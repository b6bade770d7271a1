/*
 * Lets the user pick up to three doctors from an expandable list grouped by positional. Creating
 * the view requests the list of positionals, and each group's doctors are requested the first time
 * that group expands. Both answers arrive as DoctorModel events on the main thread and fill the
 * group beans. The groups and the chosen doctors live on the host CircleAskAnswerDoctorActivity
 * (dabs and doctors), so the host must be that activity, and a re-created fragment reuses the
 * groups the host already holds.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDoctorActivity;
import com.evrovik.doctor.adapter.CircleDoctorsAdapter;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.mode.DoctorModel;
import com.evrovik.doctor.request.CircleDoctorPositionalRequest;
import com.evrovik.doctor.request.CircleDoctorsRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CircleAskAnswerDoctorFragment extends Fragment {
    private Context mContext;

    private ExpandableListView doctor_list_ev;
    private LoadingView loadingView;
    private CircleDoctorsAdapter circleDoctorsAdapter;
    private CircleDoctorPositionalRequest doctorPositionalRequest;
    private CircleDoctorsRequest doctorsRequest;

    /**
     * The group whose doctor list was last requested. Incoming doctor lists are applied to the
     * group whose positional matches the one they carry.
     */
    private int currentGroupPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, which covers the whole time requests
        // started by this fragment are pending.
        EventBus.getDefault().register(this);

        circleDoctorsAdapter = new CircleDoctorsAdapter(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_aksanswer_doctor, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        doctor_list_ev = (ExpandableListView) view.findViewById(R.id.doctor_list_ev);
        doctor_list_ev.setAdapter(circleDoctorsAdapter);
        // Removes the default expand arrow from each group row.
        doctor_list_ev.setGroupIndicator(null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doctor_list_ev.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                currentGroupPosition = groupPosition;
                // notFirst marks groups whose doctors were already requested. It is set before the
                // request, so collapsing and reopening a group, or a request that fails, never
                // triggers a second fetch.
                if(!((CircleDoctorsAdapter.DoctorAdapterBean) circleDoctorsAdapter.getGroup(groupPosition)).notFirst) {
                    ((CircleDoctorsAdapter.DoctorAdapterBean) circleDoctorsAdapter.getGroup(groupPosition)).notFirst = true;
                    // Shown here and hidden by the next DoctorModel event of either kind.
                    loadingView.setVisibility(View.VISIBLE);
                    CircleDoctorsAdapter.DoctorAdapterBean dab = (CircleDoctorsAdapter.DoctorAdapterBean) circleDoctorsAdapter.getGroup(groupPosition);
                    loadDoctors(dab.positional);
                }
            }
        });

        doctor_list_ev.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CircleDoctorsAdapter.DoctorAdapterBean adb = (CircleDoctorsAdapter.DoctorAdapterBean) circleDoctorsAdapter.getGroup(groupPosition);

                // The selection list lives on the activity and is created on the first child
                // click.
                if( ((CircleAskAnswerDoctorActivity)getActivity()).doctors == null) {
                    ((CircleAskAnswerDoctorActivity)getActivity()).doctors = new ArrayList<Doctor>();
                }
                if(!adb.doctors.get(childPosition).isChecked) {
                    // Together these tests allow adding only while fewer than three are chosen:
                    // sizes 0, 1 and 2 pass, and size 3 shows the toast.
                    if(((CircleAskAnswerDoctorActivity) getActivity()).doctors.size() != 3 && ((CircleAskAnswerDoctorActivity) getActivity()).doctors.size() <= 3) {
                        adb.doctors.get(childPosition).isChecked = true;
                        ((CircleAskAnswerDoctorActivity) getActivity()).doctors.add(adb.doctors.get(childPosition));
                        circleDoctorsAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtil.showToast(mContext, "最多只能向三个医生提问");
                    }
                }else {
                    // Unchecking matches by usercode rather than by object identity, so an entry
                    // for the same doctor is removed even if it is a different instance.
                    adb.doctors.get(childPosition).isChecked = false;
                    for(int i = 0; i < ((CircleAskAnswerDoctorActivity) getActivity()).doctors.size(); i++) {
                        Doctor doctor = ((CircleAskAnswerDoctorActivity) getActivity()).doctors.get(i);
                        if(doctor.getUsercode().equals(adb.doctors.get(childPosition).getUsercode())) {
                            ((CircleAskAnswerDoctorActivity) getActivity()).doctors.remove(doctor);
                        }
                    }
                    circleDoctorsAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
        load();
    }

    public void onEventMainThread(DoctorModel foundModel) {
        loadingView.setVisibility(View.GONE);
        // A non-null positional means the event holds one group's doctors. Only the first group
        // with an equal positional takes them, replacing any list it had.
        if(foundModel.positional != null) {
            for(int i = 0; i < circleDoctorsAdapter.getGroupCount(); i++) {
                CircleDoctorsAdapter.DoctorAdapterBean ab = (CircleDoctorsAdapter.DoctorAdapterBean) circleDoctorsAdapter.getGroup(i);
                if(foundModel.positional.equals(ab.positional)) {
                    ab.doctors = foundModel.doctors;
                    break;
                }
            }
        } else {
            // Otherwise the event carries the positional names, and one empty bean is built per
            // name in the same order.
            ArrayList<CircleDoctorsAdapter.DoctorAdapterBean> dabs = new ArrayList<CircleDoctorsAdapter.DoctorAdapterBean>();
            ArrayList<String> ps = foundModel.positionals;
            for(int i = 0; i < foundModel.positionals.size(); i++) {
                CircleDoctorsAdapter.DoctorAdapterBean ab = new CircleDoctorsAdapter.DoctorAdapterBean();
                ab.positional = ps.get(i);
                dabs.add(ab);
            }
            // If the activity already holds groups, the new beans are discarded and the old ones
            // are shown again with their notFirst flags, doctor lists and checks.
            if(((CircleAskAnswerDoctorActivity) getActivity()).dabs == null) {
                ((CircleAskAnswerDoctorActivity) getActivity()).dabs = dabs;
            }
            circleDoctorsAdapter.setDoctorAdapterBeans(((CircleAskAnswerDoctorActivity)getActivity()).dabs);
        }
        circleDoctorsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both pending requests are cancelled. Each loadDoctors call replaces doctorsRequest, so
        // only the latest doctor request can be cancelled here.
        if(doctorPositionalRequest!=null) doctorPositionalRequest.cancel();
        if(doctorsRequest!=null) doctorsRequest.cancel();
        super.onDestroy();
    }

    private void load() {
        // Called once per onViewCreated, so re-creating the view sends a new positional request.
        doctorPositionalRequest = new CircleDoctorPositionalRequest(mContext);
        doctorPositionalRequest.execute();
    }

    private void loadDoctors(String positional) {
        doctorsRequest = new CircleDoctorsRequest(mContext, positional);
        doctorsRequest.execute();
    }
}
