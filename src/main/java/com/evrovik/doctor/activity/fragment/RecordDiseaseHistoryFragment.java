/*
 * Shows the history of one day: medicine doses with their states, attacks, morning and night PEF,
 * symptom chips and detection results. A RecordCalendarFragment child supplies the day. At start
 * (today) and on each pick, two loads begin: the medicine-state request on a thread pool, and the
 * history request. Each result comes back through its own onEventMainThread overload, which clears
 * the matching adapter, fills it or shows the empty tip, then refreshes it. EventBus registration
 * spans onCreate to onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.elveria.widget.NoScrollListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.RecordDiseaseAttackAdapter;
import com.evrovik.doctor.adapter.RecordDiseaseDetectionAdapter;
import com.evrovik.doctor.adapter.RecordDiseaseUseMedicineAdapter;
import com.evrovik.doctor.mode.RecordHistoryModel;
import com.evrovik.doctor.mode.UseMedicineStateModel;
import com.evrovik.doctor.request.LoadRecordUseMedicineStateRequest;
import com.evrovik.doctor.request.RecordHistoryRequest;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class RecordDiseaseHistoryFragment extends Fragment implements RecordCalendarFragment.OnCalendarSelectedListener {
    private NoScrollListView usemedicine_list, attack_list, detection_list;
    private RecordCalendarFragment calendarFragment;
    /**
     * This is the child fragment manager, so the calendar is hosted inside this fragment rather
     * than by the activity.
     */
    private FragmentManager fm;
    private RecordDiseaseAttackAdapter diseaseAttackAdapter;
    private RecordDiseaseUseMedicineAdapter diseaseMedicineAdapter;
    private RecordDiseaseDetectionAdapter diseaseDetectionAdapter;
    private RecordHistoryRequest recordHistoryRequest;
    private LoadRecordUseMedicineStateRequest recordUseMedicineStateRequest;

    private LoadingView attack_loadingView, detection_loadingView;
    private TextView pef_moning_tv, pef_night_tv, no_use_medicine_tv, no_attack_tip_tv, no_dection_result_tv;
    private FlowLayout add_symptom_ll;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        fm = getChildFragmentManager();
        // The calendar is created once here and put back into the layout each time onCreateView
        // builds a new view.
        calendarFragment = new RecordCalendarFragment();

        diseaseAttackAdapter = new RecordDiseaseAttackAdapter(mContext);
        diseaseMedicineAdapter = new RecordDiseaseUseMedicineAdapter(mContext);
        diseaseDetectionAdapter = new RecordDiseaseDetectionAdapter(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_disease_history, container, false);
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add, so a rebuilt view never ends up with two calendars stacked in
        // calendar_fl.
        ft.replace(R.id.calendar_fl, calendarFragment);
        ft.commit();

        attack_list = (NoScrollListView) view.findViewById(R.id.attack_list);
        attack_loadingView = (LoadingView) view.findViewById(R.id.attack_loadingView);
        attack_list.setAdapter(diseaseAttackAdapter);

        usemedicine_list = (NoScrollListView) view.findViewById(R.id.usemedicine_list);
        usemedicine_list.setAdapter(diseaseMedicineAdapter);
        no_use_medicine_tv = (TextView) view.findViewById(R.id.no_use_medicine_tv);
        no_use_medicine_tv.setVisibility(View.GONE);
        no_attack_tip_tv = (TextView) view.findViewById(R.id.no_attack_tip_tv);
        no_attack_tip_tv.setVisibility(View.GONE);

        detection_loadingView = (LoadingView) view.findViewById(R.id.detection_loadingView);
        detection_list = (NoScrollListView) view.findViewById(R.id.detection_list);
        detection_list.setAdapter(diseaseDetectionAdapter);
        no_dection_result_tv = (TextView) view.findViewById(R.id.no_dection_result_tv);
        no_dection_result_tv.setVisibility(View.GONE);


        pef_moning_tv = (TextView) view.findViewById(R.id.pef_moning_tv);
        pef_night_tv = (TextView) view.findViewById(R.id.pef_night_tv);

        add_symptom_ll = (FlowLayout) view.findViewById(R.id.add_symptom_ll);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Calendar cal = Calendar.getInstance();
        String date = Util.DATE_FORMAT.format(cal.getTime());
        // Both loads get the same day so the sections describe one day.
        loadUseMedicine(date);
        load(date);
    }

    /**
     * Handles medicine-state results. The adapter is cleared first, and notifyDataSetChanged sits
     * outside the branch, so an empty result also empties the visible list.
     */
    public void onEventMainThread(UseMedicineStateModel uss) {
        diseaseMedicineAdapter.clear();

        if (uss.sms != null && uss.sms.size() > 0) {
            no_use_medicine_tv.setVisibility(View.GONE);

            ArrayList<RecordDiseaseUseMedicineAdapter.RecordDiseaseMedicineAdapterBean> ass =
                    new ArrayList<RecordDiseaseUseMedicineAdapter.RecordDiseaseMedicineAdapterBean>();
            // Each pair is flattened into one row: time and state come from useMedicineState, and
            // the name from useMedicineSet, keeping the order of uss.sms.
            for (LoadRecordUseMedicineStateRequest.StateAndUseMedicine ms : uss.sms) {
                RecordDiseaseUseMedicineAdapter.RecordDiseaseMedicineAdapterBean uma
                        = new RecordDiseaseUseMedicineAdapter.RecordDiseaseMedicineAdapterBean();
                uma.time = ms.useMedicineState.getUsetime();
                uma.medicineName = ms.useMedicineSet.getMedicineName();
                uma.state = ms.useMedicineState.getState();
                ass.add(uma);
            }
            diseaseMedicineAdapter.setList(ass);
        } else {
            no_use_medicine_tv.setVisibility(View.VISIBLE);
        }
        diseaseMedicineAdapter.notifyDataSetChanged();

    }

    private void loadUseMedicine(String date) {
        // Dose rows keep their day as yyyy-MM-dd (RemindReceiver) and are matched exactly.
        recordUseMedicineStateRequest = new LoadRecordUseMedicineStateRequest(date.substring(0, 10));
        recordUseMedicineStateRequest.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (recordHistoryRequest != null) {
            recordHistoryRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCalendarSelected(Calendar calendar) {
        attack_loadingView.setVisibility(View.VISIBLE);
        diseaseAttackAdapter.clear();
        diseaseAttackAdapter.notifyDataSetChanged();

        String date = Util.DATE_FORMAT.format(calendar.getTime());
        loadUseMedicine(date);

        load(date);
    }

    /**
     * Handles the history result, which carries attacks, PEF, symptoms and detections together.
     * Each section is replaced in full on every call.
     */
    public void onEventMainThread(RecordHistoryModel model) {
        attack_loadingView.setVisibility(View.GONE);
        diseaseAttackAdapter.clear();
        if (model.attacks != null && model.attacks.size() > 0) {
            no_attack_tip_tv.setVisibility(View.GONE);
            diseaseAttackAdapter.setList(model.attacks);
        } else {
            no_attack_tip_tv.setVisibility(View.VISIBLE);
        }
        diseaseAttackAdapter.notifyDataSetChanged();

        // The "" + concatenation turns the value into text for setText.
        pef_moning_tv.setText("" + model.morning);
        pef_night_tv.setText("" + model.night);

        // Chips from the previously shown day are removed before this day's chips are added.
        add_symptom_ll.removeAllViews();
        // getDimension returns pixels, hence COMPLEX_UNIT_PX below; passing the value as sp would
        // scale it a second time.
        float textsize = mContext.getResources().getDimension(R.dimen.common_textsize_10);
        int color = mContext.getResources().getColor(R.color.common_light_black_color);
        for (String s : model.symptoms) {
            TextView t = new TextView(mContext);
            t.setBackgroundResource(R.drawable.record_disease_zhengzhuang);
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
            t.setTextColor(color);
            // Line breaks are stripped so each chip stays on one line.
            t.setText(s.replace("\n", ""));
            t.setGravity(Gravity.CENTER);
            add_symptom_ll.addView(t);
        }

        // The detection loader is hidden here because detections arrive in the same model as the
        // attacks.
        detection_loadingView.setVisibility(View.GONE);
        diseaseDetectionAdapter.clear();
        if (model.detections != null && model.detections.size() > 0) {
            no_dection_result_tv.setVisibility(View.GONE);
            diseaseDetectionAdapter.setList(model.detections);
        } else {
            no_dection_result_tv.setVisibility(View.VISIBLE);
        }

        diseaseDetectionAdapter.notifyDataSetChanged();
    }

    private void load(String date) {
        // The request is kept in a field so onDestroy can cancel it.
        recordHistoryRequest = new RecordHistoryRequest(mContext, date);
        recordHistoryRequest.execute();
    }
}
