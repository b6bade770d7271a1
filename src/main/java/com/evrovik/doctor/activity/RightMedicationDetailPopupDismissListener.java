package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * However the collect/share menu closes, the shade under it goes too.
 */
public class RightMedicationDetailPopupDismissListener implements PopupWindow.OnDismissListener {

    private final RightMedicationDetailActivity activity;

    public RightMedicationDetailPopupDismissListener(RightMedicationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.articleLayout.setVisibility(View.GONE);
    }
}
