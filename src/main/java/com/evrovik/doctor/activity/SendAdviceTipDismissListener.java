package com.evrovik.doctor.activity;

import com.evrovik.doctor.mode.FreeFlupCondition;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.request.FreeFlupSaveRequest;
import com.evrovik.doctor.view.FreeFlupConditionDialog;

/**
 * The condition picked in P2PSendAdviceActivity's tip dialog (which closes itself) opens the
 * doctor's free follow-up with it, so the patient can send messages again.
 */
public class SendAdviceTipDismissListener implements FreeFlupConditionDialog.OnConditionChangedListener {

    private final P2PSendAdviceActivity activity;

    public SendAdviceTipDismissListener(P2PSendAdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConditionChecked(FreeFlupCondition freeFlupCondition) {
        FreeFlupModel model = new FreeFlupModel();
        model.setIsopen("1");
        model.setFreestatus(freeFlupCondition.getFreestatus());
        model.setFreevalue(freeFlupCondition.getFreevalue());
        new FreeFlupSaveRequest(activity, model).execute();
    }
}
