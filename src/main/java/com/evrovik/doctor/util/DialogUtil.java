package com.evrovik.doctor.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.DialogListItemAdapter;

import java.util.Calendar;
import java.util.List;

/**
 * Toasts and the app's dialogs: confirm, date, time, text input and single choice. Each dialog
 * reports the user's choice to an OnDialogEvent.
 */
public class DialogUtil {

	/** An entry of a choice dialog. */
	public static class Menu {
		public int id;
		public String name;

		public Menu(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** Told what the user confirmed. */
	public interface OnDialogEvent<T> {
		void onPositiveButtonClick(T t);
	}

	/** Also told when the user cancels. */
	public interface OnDialogListener<T> extends OnDialogEvent<T> {
		void onNegativeButtonClick(T t);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Confirm dialog. Confirming calls onPositiveButtonClick(null); cancelling calls
	 * onNegativeButtonClick(null) when the event is an OnDialogListener.
	 */
	public static AlertDialog showConfirmDialog(Context context, String title, String msg, final OnDialogEvent<Void> event) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.helpers_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.onPositiveButtonClick(null);
					}
				}).setNegativeButton(R.string.helpers_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (event instanceof OnDialogListener) {
							((OnDialogListener<Void>) event).onNegativeButtonClick(null);
						}
					}
				}).show();
	}

	/**
	 * Date picker starting at cal (today when null). The chosen date comes back as a new Calendar
	 * with cal's time of day.
	 */
	public static DatePickerDialog showDateDialog(Context context, Calendar cal, final OnDialogEvent<Calendar> event) {
		final Calendar start = cal == null ? Calendar.getInstance() : (Calendar) cal.clone();
		DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar chosen = (Calendar) start.clone();
				chosen.set(year, monthOfYear, dayOfMonth);
				event.onPositiveButtonClick(chosen);
			}
		}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}

	/**
	 * 24-hour time picker starting at cal (now when null). The chosen hour and minute come back as
	 * a new Calendar on cal's date.
	 */
	public static TimePickerDialog showDateTimeDialog(Context context, Calendar cal, final OnDialogEvent<Calendar> event) {
		final Calendar start = cal == null ? Calendar.getInstance() : (Calendar) cal.clone();
		TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar chosen = (Calendar) start.clone();
				chosen.set(Calendar.HOUR_OF_DAY, hourOfDay);
				chosen.set(Calendar.MINUTE, minute);
				chosen.set(Calendar.SECOND, 0);
				event.onPositiveButtonClick(chosen);
			}
		}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true);
		dialog.show();
		return dialog;
	}

	/**
	 * Text input with hint and starting text; confirming passes the typed text.
	 */
	public static AlertDialog showEditTextDialog(Context context, String hint, String text, final OnDialogEvent<String> event) {
		final EditText editText = new EditText(context);
		editText.setHint(hint);
		if (text != null) {
			editText.setText(text);
			editText.setSelection(text.length());
		}
		return new AlertDialog.Builder(context).setView(editText)
				.setPositiveButton(R.string.helpers_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						event.onPositiveButtonClick(editText.getText().toString());
					}
				}).setNegativeButton(R.string.helpers_cancel, null).show();
	}

	/**
	 * List of menus; tapping one passes it and closes the dialog.
	 */
	public static AlertDialog showSingleChoiceDialog(Context context, String title, final List<Menu> menus,
			final OnDialogEvent<Menu> event) {
		String[] names = new String[menus.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = menus.get(i).name;
		}
		return new AlertDialog.Builder(context).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				event.onPositiveButtonClick(menus.get(which));
			}
		}).show();
	}

	/**
	 * Choice dialog shown before its menus are known: its ListView (R.id.textview_alert_text, with
	 * a DialogListItemAdapter) starts empty under a LoadingView (R.id.loadingView). The caller
	 * fills the adapter and hides the loading view when the menus arrive. Tapping a menu passes it
	 * and closes the dialog.
	 */
	public static AlertDialog showSyncSingleChoiceDialog(Context context, String title, final OnDialogEvent<Menu> event) {
		View view = LayoutInflater.from(context).inflate(R.layout.helpers_dialog_sync_choice, null);
		ListView listView = (ListView) view.findViewById(R.id.textview_alert_text);
		final DialogListItemAdapter adapter = new DialogListItemAdapter(context);
		listView.setAdapter(adapter);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view).create();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				dialog.dismiss();
				event.onPositiveButtonClick(adapter.getItem(position));
			}
		});
		dialog.show();
		return dialog;
	}
}
