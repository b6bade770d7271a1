/*
 * Saves a medication reminder, or a consultation entry, through a process object that a type flag
 * in the parameter map selects; doRequest itself sends nothing. A progress dialog spans the
 * request. On completion the code toasts a saved message and starts RemindService with its remind
 * action. After 1200 ms it posts a refresh event and finishes the hosting Activity.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.evrovik.doctor.mode.ConsuMedicineModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.ConsulationRequestProc;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.UseMedicineRequestProc;
import com.evrovik.doctor.request.provider.UserMedicineRequestProvider;
import com.evrovik.doctor.service.RemindService;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 用药提醒
 */
public class UseMedicineRequest extends Request
{

    private HashMap<String, Object> params;
    private ProgressDialog dialog;

    /**
     * Read once in the constructor and later used to choose the process class.
     */
    private int processType;

    public UseMedicineRequest(Context context, HashMap<String, Object> params)
    {
        super(context);
        this.params = params;
        dialog = ProgressDialog.createDialog(context);
        // The map must hold an Integer under this key; a missing key makes the unboxing throw
        // NullPointerException.
        processType = (Integer) params.get(UserMedicineRequestProvider.REQUEST_PROCESS_TYPE);
    }

    @Override
    protected void onPreRequest()
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }

    @Override
    protected void onPostRequest(IModel model) {

        if (dialog != null) {
            dialog.dismiss();
        }
        // The model argument is not examined, so the saved toast, service start and finish happen
        // for any result passed in.
        DialogUtil.showToast(mContext, "保存成功");

         // RemindService is started after each save.
         Intent startSrv = new Intent(mContext, RemindService.class);
        startSrv.setAction(RemindService.ACTION_REMIND_SERVICE);
        mContext.startService(startSrv);
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // This local model shadows the parameter; subscribers get a fresh refresh flag,
                // not the process result.
                ConsuMedicineModel model = new ConsuMedicineModel();
                model.isRefresh = true;
                EventBus.getDefault().post(model);
                ((Activity)mContext).finish();
            }
        }, 1200);
    }


    @Override
    protected IProcess getProcess() {
        // Only 1 selects the medication process; 0 or any other value falls through to the
        // consultation process.
        if (processType == 1)
        {
            return new UseMedicineRequestProc(mContext, params);
        }
        else
        {
            return new ConsulationRequestProc(mContext, params);
        }
    }


    @Override
    protected void doRequest() {

    }

}
