/*
 * Lists medicine schedules, each with a reminder sentence and a button showing whether the dose
 * was taken. fillView judges taken-ness from the schedule's state entries, highlights the medicine
 * name with ColorPhrase, and wires the button to start an UpdateUseState task on ThreadUtils'
 * executor. The task sets every state of that schedule to 1 and writes the states through
 * ConsuMedicineService in the background. It then calls notifyDataSetChanged on the main thread,
 * so the row redraws as taken with its button disabled.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveria.util.ColorPhrase;
import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.util.ThreadUtils;

import java.util.List;

public class RecordUseMedicineAdapter extends BaseAdapter<UseMedicineSet, RecordUseMedicineAdapter.ItemHolder> {
	public RecordUseMedicineAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		View view = mInflater.inflate(R.layout.frg_record_use_medicine_item, null);
		holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
		holder.fuyao_btn = (Button) view.findViewById(R.id.fuyao_btn);
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void fillView(int position, final UseMedicineSet item, ItemHolder holder) {
		// A taken dose disables the button, so it cannot be marked again from this row.
		boolean f = isUseMedicine(item);
		holder.fuyao_btn.setText(f ? "已服药" : "未服药");
		if (f) {
			holder.fuyao_btn.setEnabled(false);
		} else {
			holder.fuyao_btn.setEnabled(true);
		}
		// The braces mark the span that ColorPhrase draws in the orange inner colour; the rest of
		// the sentence gets the outer colour.
		CharSequence content =  format("主人，该服{"+item.getMedicineName()+"}了!");
		holder.content_tv.setText(content);
		
		// A fresh listener is attached on every fill, so the task always receives the item
		// currently bound to this row.
		holder.fuyao_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateUseState updateTask = new UpdateUseState(item);
				updateTask.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR);
			}
		});
	}
	
	private CharSequence format(String content) {
		CharSequence formatted = ColorPhrase.from(content).withSeparator("{}")
				.innerColor(mContext.getResources().getColor(R.color.common_orange))
				.outerColor(mContext.getResources().getColor(R.color.common_light_black_color)).format();
		return formatted;
	}

	/**
	 * Returns false as soon as any state is 0. A null or empty state list counts as taken, so such
	 * rows show a disabled 已服药 button.
	 */
	private boolean isUseMedicine(UseMedicineSet item) {
		List<UseMedicineState> iss = item.getUseMedicineStates();
		if (iss != null) {
			for (UseMedicineState s : iss) {
				if (s.getState() == 0) {
					return false;
				}
			}
		}
		return true;
	}

	class ItemHolder {
		Button fuyao_btn;
		ImageView pic_iv;
		TextView content_tv;
	}

	/**
	 * Marks every state of one schedule as taken, persists the change off the main thread, then
	 * refreshes the list.
	 */
	class UpdateUseState extends AsyncTask<Void, Void, Void> {
		private ConsuMedicineService daoService;
		private UseMedicineSet item;

		public UpdateUseState(UseMedicineSet item) {
			this.item = item;
			// The DAO service is looked up in the constructor, which runs in the click handler on
			// the main thread.
			DBHelper dbHelper = DBHelper.getInstance();
			daoService = (ConsuMedicineService) dbHelper.getDAOService(ConsuMedicineService.class);
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the main thread. The adapter holds the same UseMedicineSet
			// objects that were mutated, so the redraw sees state 1.
			notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<UseMedicineState> iss = item.getUseMedicineStates();
			if (iss != null) {
				for (UseMedicineState s : iss) {
					// Updates the in-memory objects first, then hands the same list to the DAO for
					// saving.
					s.setState(1);
				}
				daoService.updateUseMedicineStates(iss);
			}
			return null;
		}
	}
}
