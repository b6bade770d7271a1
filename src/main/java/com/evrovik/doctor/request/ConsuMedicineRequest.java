/*
 * Ties this request type to ConsuMedicineProcess, which getProcess builds anew on each call with
 * the request's context.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.ConsuMedicineProcess;
import com.evrovik.doctor.request.process.IProcess;

public class ConsuMedicineRequest extends Request {

    public ConsuMedicineRequest(Context context) {
        super(context);
    }

    @Override
    protected void doRequest() {
        
    }

    @Override
    protected IProcess getProcess() {
        return new ConsuMedicineProcess(mContext);
    }

}
