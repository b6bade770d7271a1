package com.evrovik.doctor.activity;

import android.view.View;

/**
 * The shade shown under the collect/share menu: a tap on it hides it.
 */
public class RightMedicationDetailLayoutClickListener implements View.OnClickListener {

    private final RightMedicationDetailActivity activity;

    public RightMedicationDetailLayoutClickListener(RightMedicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.articleLayout.setVisibility(View.GONE);
    }
}
