/*
 * Loads UseMedicineSet records for one date from the local database off the main thread. Each
 * record is filled with its UseMedicineState rows for that same date, and the list is posted on
 * the default EventBus from onPostExecute. A null date means today, formatted with
 * Util.DATE_ONLY_FORMAT.
 */
package com.evrovik.doctor.request;

import android.os.AsyncTask;

import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.util.Util;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class LoadRecordUseMedicineRequest extends
		AsyncTask<Void, Void, List<UseMedicineSet>> {

	private ConsuMedicineService daoService;
	private String useMedicineDate;

	public LoadRecordUseMedicineRequest(String useMedicineDate) {
		this.useMedicineDate = useMedicineDate;
		DBHelper dbHelper = DBHelper.getInstance();
		daoService = (ConsuMedicineService) dbHelper
				.getDAOService(ConsuMedicineService.class);
	}

	@Override
	protected void onPostExecute(List<UseMedicineSet> result) {
		EventBus.getDefault().post(result);
		super.onPostExecute(result);
	}

	@Override
	protected List<UseMedicineSet> doInBackground(Void... params) {
		Calendar cal = Calendar.getInstance();
		String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());
		// The default date is written back into the field, so the same formatted date is used for
		// both queries.
		if (useMedicineDate == null) {
			useMedicineDate = date;
		}

		List<UseMedicineSet> list = daoService
				.getUseMedicineSetsBy(useMedicineDate);
		// A null list skips the loop and is posted as null.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				UseMedicineSet uss = list.get(i);
				List<UseMedicineState> stats = daoService.getUseMedicineStates(
						uss.getId(), useMedicineDate);
				uss.setUseMedicineStates(stats);
			}
		}

		return list;
	}

}
