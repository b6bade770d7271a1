/*
 * Lists the proper-medication entries and opens the detail screen for a tapped one. onCreateView
 * builds the list and starts a RightMedicationListRequest. Its onPostRequest override hands the
 * model to show(), which fills the RightMedicineAdapter or shows a load-failure toast. onDestroy
 * cancels the request if it was created.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.RightMedicationDetailActivity;
import com.evrovik.doctor.adapter.RightMedicineAdapter;
import com.evrovik.doctor.dao.service.RightMedicine;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RightMedicineModel;
import com.evrovik.doctor.request.RightMedicationListRequest;
import com.evrovik.doctor.util.ToastUtils;

/**
 * The proper-medication pieces; a tapped piece opens its detail.
 */
public class ContentFragment extends Fragment {

    /**
     * Created with each new view; the click listener reads rows from it by position.
     */
    private RightMedicineAdapter adapter;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private RightMedicationListRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_right_medication, container, false);
        ListView listView = (ListView) view.findViewById(R.id.right_medication_lv);
        adapter = new RightMedicineAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // No header views are added to this list, so the click position is the adapter
                // index.
                RightMedicine medicine = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), RightMedicationDetailActivity.class);
                // The whole entry goes into the intent, so RightMedicine must be Serializable or
                // Parcelable; its use-medicine id also goes in separately as "cmsid".
                intent.putExtra("RightMedication", medicine);
                intent.putExtra("cmsid", medicine.getUseMedecineId());
                startActivity(intent);
            }
        });
        // Handed back here rather than through EventBus, so a detail's model never reaches the list.
        request = new RightMedicationListRequest(getActivity()) {
            @Override
            protected void onPostRequest(IModel model) {
                show((RightMedicineModel) model);
            }
        };
        // Started only after the anonymous override is in place, so the reply reaches show().
        request.execute();
        return view;
    }

    private void show(RightMedicineModel model) {
        // On failure the adapter keeps whatever rows it already had.
        if (!model.isSuccess) {
            ToastUtils.show(getActivity(), R.string.str_load_fail);
            return;
        }
        // The new list replaces the old one rather than being appended.
        adapter.setList(model.rightMedicine);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
