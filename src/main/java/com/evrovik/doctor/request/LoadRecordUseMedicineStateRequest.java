/*
 * Reads the UseMedicineState rows for one date in the background and keeps the first row seen for
 * each usetime. Each kept row is paired with the UseMedicineSet it refers to, and the pairs are
 * posted inside a UseMedicineStateModel on the default EventBus. A null date falls back to today
 * in Util.DATE_ONLY_FORMAT.
 */
package com.evrovik.doctor.request;

import android.os.AsyncTask;

import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.UseMedicineStateModel;
import com.evrovik.doctor.util.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadRecordUseMedicineStateRequest
		extends
		AsyncTask<Void, Void, List<LoadRecordUseMedicineStateRequest.StateAndUseMedicine>> {
	private ConsuMedicineService daoService;
	private String useMedicineDate;

	public LoadRecordUseMedicineStateRequest(String useMedicineDate) {
		this.useMedicineDate = useMedicineDate;
		DBHelper dbHelper = DBHelper.getInstance();
		daoService = (ConsuMedicineService) dbHelper
				.getDAOService(ConsuMedicineService.class);
	}

	@Override
	protected void onPostExecute(List<StateAndUseMedicine> result) {
		UseMedicineStateModel model = new UseMedicineStateModel();
		model.sms = result;
		EventBus.getDefault().post(model);
		super.onPostExecute(result);
	}

	@Override
	protected List<StateAndUseMedicine> doInBackground(Void... params) {
		Calendar cal = Calendar.getInstance();
		String date = Util.DATE_ONLY_FORMAT.format(cal.getTime());
		if (useMedicineDate == null) {
			useMedicineDate = date;
		}

		// Holds the usetime values already taken, so later rows with the same usetime are dropped
		// even when they belong to another set. For usetimes 08:00, 08:00 and 12:00 in that order,
		// two pairs result, built from the first and third rows.
		Set<String> sameStates = new HashSet<String>();
		List<StateAndUseMedicine> tempStates = new ArrayList<StateAndUseMedicine>();
		List<UseMedicineState> states = daoService
				.getUseMedicineStates(useMedicineDate);
		for (UseMedicineState u : states) {
			if (!sameStates.contains(u.getUsetime())) {
				// One set lookup is made for each kept row, so a set shared by several usetimes is
				// fetched once per usetime.
				UseMedicineSet set = daoService.getUseMedicineSet(u
						.getUseMedicineSetId());
				StateAndUseMedicine model = new StateAndUseMedicine();
				model.useMedicineState = u;
				model.useMedicineSet = set;
				tempStates.add(
						model);
				sameStates.add(u.getUsetime());
			}
		}

		return tempStates;
	}

	/**
	 * Pairs a state row with the set it belongs to; doInBackground fills both fields.
	 */
	public static class StateAndUseMedicine  {
		public UseMedicineSet useMedicineSet;
		public UseMedicineState useMedicineState;
	}

}
