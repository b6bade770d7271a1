/*
 * Removes one stored reminder from the local database on a background thread, then posts a
 * ConsuMedicineModel with isRefresh set on the default EventBus. The adapter item passed in
 * decides which table is touched: its viewType picks between the used-medicine set and the
 * consultation set, and that set's id selects the row. The DAO service is fetched from the
 * DBHelper singleton at construction.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.os.AsyncTask;

import com.evrovik.doctor.adapter.ConsuMedicineAdapter;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.ConsuMedicineModel;
import com.evrovik.doctor.widget.ProgressDialog;

import de.greenrobot.event.EventBus;

//删除用药提醒和复诊提醒
public class DeleteConsuMedicineRequest extends AsyncTask<String, Void, String> {
	private ProgressDialog dialog;
	// 获取service
	private ConsuMedicineService daoService;
	private ConsuMedicineAdapter.AdapterConsuMedicine adapterConsuMedicine;
	private Context mContext;

	public DeleteConsuMedicineRequest(Context mContext,
			ConsuMedicineAdapter.AdapterConsuMedicine adapterConsuMedicine) {
		this.adapterConsuMedicine = adapterConsuMedicine;
		this.mContext = mContext;
		dialog = ProgressDialog.createDialog(mContext);

		DBHelper dbHelper = DBHelper.getInstance();
		daoService = (ConsuMedicineService) dbHelper
				.getDAOService(ConsuMedicineService.class);
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.createDialog(mContext);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// The event carries no id, only isRefresh set to true.
		ConsuMedicineModel model = new ConsuMedicineModel();
		model.isRefresh = true;
		EventBus.getDefault().post(model);
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		// Any viewType other than TYPE_USED_MEDICINCE is treated as a consultation entry, so
		// consultaionSet must be non-null in that case.
		if (adapterConsuMedicine.viewType == ConsuMedicineAdapter.TYPE_USED_MEDICINCE) {
			daoService.deleteUseMedicineSet(adapterConsuMedicine.useMedicineSet
					.getId());
		}else{
			daoService.deleteConsultaionSet(adapterConsuMedicine.consultaionSet.getId());
		}
		return "success";
	}
}
