/*
 * On a successful request, saves the submitted consultation reminder locally. It builds a
 * ConsultaionSet from the request parameters and the current uid, then inserts or replaces it. No
 * model is returned on either path.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.IModel;

import java.util.HashMap;

import org.apache.http.Header;

public class ConsulationRequestProc extends Process {

    private HashMap<String, Object> params;
    private ConsuMedicineService daoService;
    
    public ConsulationRequestProc(Context mContext,HashMap<String, Object> params) {
        super(mContext);
        this.params=params;
        DBHelper dbHelper= DBHelper.getInstance();
        daoService=(ConsuMedicineService) dbHelper.getDAOService(ConsuMedicineService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        ConsultaionSet useSet=new ConsultaionSet();
        Object id=params.get("id");
        // The id is copied only when present and must be a Long; with no id the row is saved
        // without one.
        if(id!=null)
            useSet.setId((Long)id);
        useSet.setVisitDateTime((String)params.get("consuDate"));
        useSet.setStartRemindTime((Integer)params.get("starttime"));
        // Turned into text by concatenation, so a missing repeatInterval is saved as the string
        // "null".
        useSet.setInterval(""+(Integer)params.get("repeatInterval"));
        useSet.setRemindTime((String)params.get("remindTime"));
        useSet.setUserId(User.getUid());
        // The row is saved only after the server accepts the request; a failed request saves
        // nothing.
        daoService.insertOrReplace(useSet);
        
        return null;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        return null;
    }

}
