/*
 * Stores a medicine reminder locally once the server accepts it. The constructor keeps the request
 * parameters and looks up the ConsuMedicineService. onSuccess copies those parameters into a
 * UseMedicineSet tagged with the current user and inserts or replaces it. Both callbacks return
 * null, so callers receive no model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.IModel;

import java.util.HashMap;

import org.apache.http.Header;

public class UseMedicineRequestProc extends Process {
	
	private ConsuMedicineService daoService;
	
	private HashMap<String, Object> params;
	
	public UseMedicineRequestProc(Context mContext, HashMap<String, Object> params) {
		super(mContext);
		this.params = params;
		DBHelper db = DBHelper.getInstance();
		daoService = (ConsuMedicineService)db.getDAOService(ConsuMedicineService.class);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		UseMedicineSet set = new UseMedicineSet();
		// id is optional; when present it must be a Long, otherwise the cast throws, and when
		// absent the set carries no id.
		Object id =params.get("id");
		if(id!=null)
			set.setId((Long)id);
		// The name and the start and end times must be Strings, and frequency must be an Integer,
		// or the casts throw.
		set.setMedicineName((String)params.get("medicineName"));
		set.setStartRemindTime((String)params.get("starttime"));
		set.setEndRemindTime((String)params.get("endtime"));
		set.setFrequency((Integer)params.get("frequency"));
		// The five dose slots come from the keys frequency0 to frequency4, each cast to String.
		set.setFirstUse((String)params.get("frequency0"));
		set.setTwoUse((String)params.get("frequency1"));
		set.setThirdUse((String)params.get("frequency2"));
		set.setFourUse((String)params.get("frequency3"));
		set.setFirveUse((String)params.get("frequency4"));
		set.setUserId(User.getUid());
		daoService.insertOrReplace(set);
		
		return null;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		return null;
	}

}
