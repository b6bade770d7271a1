/*
 * Shows one proper-medication piece in three views. The title comes from the serialized
 * RightMedicine in the "RightMedication" argument as soon as the view is built. A
 * RightMedicineModel posted on the EventBus later sets the title again and fills the info line and
 * the web page. The fragment listens to the bus from onCreate to onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.service.RightMedicine;
import com.evrovik.doctor.mode.RightMedicineModel;
import com.evrovik.doctor.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Body of a proper-medication piece: the title from the "RightMedication" argument at once, then
 * the date, read count and page from the detail the host activity loads.
 */
public class RightMedicationDetailFragment extends Fragment {

    private TextView titleText;
    private TextView infoText;
    private WebView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_right_medication_detail, container, false);
        titleText = (TextView) view.findViewById(R.id.rm_title_tv);
        infoText = (TextView) view.findViewById(R.id.rm_info_tv);
        contentView = (WebView) view.findViewById(R.id.rm_content_wv);
        // The arguments must carry a RightMedicine under this key; setting the title here keeps
        // the header filled while the detail loads.
        RightMedicine medicine = (RightMedicine) getArguments().getSerializable("RightMedication");
        titleText.setText(medicine.getMedecineTitle());
        return view;
    }

    public void onEventMainThread(RightMedicineModel model) {
        // A failed load, or a successful one with no item, only shows a toast and leaves the title
        // from the arguments in place.
        if (!model.isSuccess || model.rightMedicine.isEmpty()) {
            ToastUtils.show(getActivity(), R.string.str_load_fail);
            return;
        }
        // Only the first item is shown; any further ones are ignored.
        RightMedicine medicine = model.rightMedicine.get(0);
        titleText.setText(medicine.getMedecineTitle());
        // The date, two spaces, then the read count joined to 阅读; for example, a count of 12 ends
        // the line with "12阅读".
        infoText.setText(medicine.getMedecinedate() + "  " + medicine.getMedecineReadCount() + "阅读");
        contentView.loadUrl(medicine.getMedecinecontentUrl());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
