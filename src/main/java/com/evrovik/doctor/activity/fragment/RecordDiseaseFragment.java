/*
 * Records a day's PEF readings and symptoms and lists the medicines in use. onAttach stores the
 * context, onCreate registers on the default EventBus and builds the adapter, and onCreateView
 * collects the six checkboxes. onViewCreated then wires the checkbox listener and the submit
 * button and starts the medicine load, whose result comes back in onEventMainThread. On submit,
 * the checked labels are joined with commas and sent with the two PEF texts through
 * RecordPefRequest. onDestroy unregisters and cancels both requests if they were started.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elveria.widget.NoScrollListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.RecordUseMedicineAdapter;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.request.LoadRecordUseMedicineRequest;
import com.evrovik.doctor.request.RecordPefRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RecordDiseaseFragment extends Fragment {
    private Button submit_btn;
    private EditText pef_moning_et, pef_night_et;
    private RecordUseMedicineAdapter useMedicineAdapter;
    private NoScrollListView use_medicines_lv;
    private TextView no_use_medicine_tv;
    private Context mContext;
    /**
     * Order matters: index 0 is the box that excludes the others, and cbs[i] is filled from
     * cbResids[i]. This order also sets the order of the symptoms in the submitted text.
     */
    private int[] cbResids = new int[]{R.id.feelgood_cb, R.id.chuanxi_cb,
            R.id.kesou_cb, R.id.shouxian_cb, R.id.biexing_cb, R.id.other_cb};
    private CheckBox[] cbs = new CheckBox[6];
    private RecordPefRequest recordPefRequest;
    private LoadRecordUseMedicineRequest recordUseMedicineRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from here until the unregister in onDestroy. While registered,
        // onEventMainThread receives matching events.
        EventBus.getDefault().register(this);
        useMedicineAdapter = new RecordUseMedicineAdapter(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_disease, container, false);
        pef_moning_et = (EditText) view.findViewById(R.id.pef_moning_et);
        pef_night_et = (EditText) view.findViewById(R.id.pef_night_et);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        for (int i = 0; i < 6; i++) {
            cbs[i] = (CheckBox) view.findViewById(cbResids[i]);
        }

        use_medicines_lv = (NoScrollListView) view.findViewById(R.id.use_medicines_lv);
        use_medicines_lv.setAdapter(useMedicineAdapter);

        no_use_medicine_tv = (TextView) view.findViewById(R.id.no_use_medicine_tv);
        // The empty-list tip stays hidden until a load result turns out to be empty.
        no_use_medicine_tv.setVisibility(View.GONE);
        return view;
    }

    public void loadUseMedicine() {
        recordUseMedicineRequest = new LoadRecordUseMedicineRequest(null);
        recordUseMedicineRequest.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
    }

    /**
     * EventBus calls this on the main thread for a posted List<UseMedicineSet>. On a null or empty
     * list, only the tip is shown and the adapter keeps whatever list it had before.
     */
    public void onEventMainThread(List<UseMedicineSet> uss) {
        if (uss != null && uss.size() > 0) {
            no_use_medicine_tv.setVisibility(View.GONE);
            useMedicineAdapter.setList(uss);
            useMedicineAdapter.notifyDataSetChanged();
        } else {
            no_use_medicine_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops late results from reaching this fragment's views while it is
        // being torn down.
        EventBus.getDefault().unregister(this);

        if (recordUseMedicineRequest != null) {
            recordUseMedicineRequest.cancel(true);
        }

        if (recordPefRequest != null) {
            recordPefRequest.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                // Only check events act. The setChecked(false) calls below fire this listener
                // again with isChecked false, and those calls do nothing, so the boxes never keep
                // toggling each other.
                if (isChecked) {
                    // The first box excludes all the others. Checking it clears the rest, and
                    // checking any other box clears it. Example: with boxes 2 and 3 checked,
                    // checking box 0 leaves only box 0 checked; checking box 4 after that unchecks
                    // box 0.
                    if (id == cbResids[0]) {
                        for (CheckBox cb : cbs) {
                            if (cb.getId() != cbResids[0]) {
                                cb.setChecked(false);
                            }
                        }
                    } else {
                        cbs[0].setChecked(false);
                    }
                }
            }
        };

        for (CheckBox cb : cbs) {
            cb.setOnCheckedChangeListener(onCheckedChangeListener);
        }


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The load starts here rather than in onCreate, so no_use_medicine_tv exists by the time
        // the result is handled.
        loadUseMedicine();
    }

    private void submit() {
        String symptomtext = "";
        // Example: if boxes 1 and 3 are checked, the loop builds "label1,label3," and the trim
        // below removes the trailing comma. With nothing checked, the text stays empty and the
        // trim is skipped.
        for (int i = 0; i < 6; i++) {
            if (cbs[i].isChecked()) {
                symptomtext += cbs[i].getText().toString() + ",";
            }
        }
        if (symptomtext.length() > 0) {
            symptomtext = symptomtext.substring(0, symptomtext.length() - 1);
        }

        String moning = pef_moning_et.getText().toString();
        String night = pef_night_et.getText().toString();
        // Submission is blocked only when both readings are missing or exactly "0". For example,
        // an empty morning with night "350" still goes through, and the empty morning is sent as
        // an empty string.
        if (Util.UString.isEmptyOrNull(moning) || moning.equals("0")) {
            if (Util.UString.isEmptyOrNull(night) || night.equals("0")) {
                DialogUtil.showToast(mContext, "请填写PEF记录");
                return;
            }
        }

        // The request is kept in a field so onDestroy can cancel it if it is still running.
        recordPefRequest = new RecordPefRequest(mContext, moning, night, symptomtext);
        recordPefRequest.execute();
    }
}
