/*
 * Answers a request by reading the current user's medicine and consultation settings from the
 * local database, without parsing the reply body.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.ConsuMedicineModel;
import com.evrovik.doctor.mode.IModel;

import org.apache.http.Header;

public class ConsuMedicineProcess extends Process {

    private DBHelper dbHelper= DBHelper.getInstance();
    private ConsuMedicineService consuMedicineService;
    
    public ConsuMedicineProcess(Context mContext) {
        super(mContext);
        consuMedicineService=(ConsuMedicineService) dbHelper.getDAOService(ConsuMedicineService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        ConsuMedicineModel model=new ConsuMedicineModel();
        
        model.isSuccess=true;
        String userId=User.getUid();
        // Both lists are queried with the signed-in uid, so each account sees only its own rows.
        model.useMedicines=consuMedicineService.getUseMedicineSets(userId);
        model.consultaions=consuMedicineService.getConsultaionSets(userId);
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        // Returns null, so the caller gets no model on failure and must handle that.
        return null;
    }

}
