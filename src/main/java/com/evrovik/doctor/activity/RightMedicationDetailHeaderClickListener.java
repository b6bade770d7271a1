package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of a proper-medication piece: the left button closes it, the right one opens the
 * collect/share menu under it.
 */
public class RightMedicationDetailHeaderClickListener implements HeaderView.OnHeaderClickListener {

    private final RightMedicationDetailActivity activity;

    public RightMedicationDetailHeaderClickListener(RightMedicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        RightMedicationDetailActivity.showSharePopup(activity, v);
    }
}
