package com.evrovik.doctor.activity;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of the proper-medication list: the left button closes it.
 */
public class RightMedicationHeaderClickListener implements HeaderView.OnHeaderClickListener {

    private final RightMedicationActivity activity;

    public RightMedicationHeaderClickListener(RightMedicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
