/*
 * Edits or creates a doctor's schedule entry: a title, a scheduled time, an optional patient,
 * reminder flags for doctor and patient, a reminder time and a note. A Schedule passed in the
 * "schedule" argument puts the fragment in editing mode. fillViews copies that schedule into
 * string fields and onto the views before the click and check listeners are attached. Pickers and
 * dialogs write back into the same fields, and saveSchedule validates them and sends them through
 * ScheduleSubmitTask. Add and delete results arrive as EventBus events, and on success they finish
 * the host activity. Times are held as strings of epoch milliseconds, where "0" means no reminder
 * time.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.ScheduleSelectPatientActivity;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.task.ScheduleDelteSubmitTask;
import com.evrovik.doctor.task.ScheduleSubmitTask;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.AddScheduleModel;
import com.evrovik.doctor.mode.DeleteScheduleModel;
import com.evrovik.doctor.view.CustomDialog;
import com.evrovik.doctor.view.DateTimePickerDialog;
import com.evrovik.doctor.view.DateTimePickerDialog.DateTimeSelectListener;
import com.evrovik.doctor.view.PatientRemarksDialog;
import com.evrovik.doctor.view.TitleInputDialog;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UpdateScheduleFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	long createMillis;
	long remindMillis;
	/**
	 * Set whenever a time is picked or a reminder checkbox toggles; for a new schedule isModified
	 * counts it as a change even when every text field is empty.
	 */
	private boolean remindChanged;
	private RelativeLayout titleLayout;
	EditText titleEdit;
	private RelativeLayout timeLayout;
	TextView timeText;
	private RelativeLayout patientLayout;
	private TextView havePatientText;
	private CheckBox remindMeCheckBox;
	private CheckBox remindPatientCheckBox;
	private RelativeLayout remindTimeLayout;
	private RelativeLayout noteLayout;
	private ImageView titleImage;

	/**
	 * 提醒选中的时间
	 */
	private String selectedTime;

	private Button deleteButton;
	/**
	 * 是否编辑已有日程
	 */
	private boolean isEditing = false;
	private boolean hasPatient;

	/**
	 * 提示医生
	 */
	private String remindMe;
	/**
	 * 提示病人
	 */
	private String remindPatient;
	/**
	 * 标题
	 */
	String title;
	/**
	 * 创建时间
	 */
	String createTimes;
	/**
	 * 提醒时间
	 */
	String remindTimes;
	/**
	 * Null or empty means no patient; fillViews and setPatient branch on it to show or hide the
	 * remind-patient row, and saveSchedule only sends pusercode when it is non-empty.
	 */
	private String patientUserCode;
	private String note;
	private String patientName;
	private RelativeLayout remindPatientLayout;
	TextView remarksText;

	Context attachedActivity;
	TextView remindTimeText;
	/**
	 * The trailing space in the pattern separates the time from the weekday name that every caller
	 * appends from weekdayName.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
	/**
	 * Only used to seed the date-time pickers with the current moment; what the pickers hand back
	 * is parsed here as epoch milliseconds, not as text in this pattern.
	 */
	SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	Schedule schedule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so add and delete results are received
		// for the fragment's whole life, even while its view is gone.
		EventBus.getDefault().register(this);
		Bundle bundle = getArguments();
		if (null != bundle) {
			// Without arguments, or without a "schedule" entry, isEditing stays false and the form
			// starts empty as a new schedule.
			schedule = (Schedule) bundle.getSerializable("schedule");
			if (null != schedule) {
				isEditing = true;
			} else {
				isEditing = false;
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept as a Context but cast back to Activity for finish and startActivityForResult, so
		// the fragment must be attached to an Activity before those run.
		this.attachedActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_update_schedule, container, false);
		titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
		titleEdit = (EditText) view.findViewById(R.id.tv_title);
		titleImage = (ImageView) view.findViewById(R.id.iv_title);
		timeLayout = (RelativeLayout) view.findViewById(R.id.rl_time);
		timeText = (TextView) view.findViewById(R.id.tv_time);
		patientLayout = (RelativeLayout) view.findViewById(R.id.rl_patient);
		havePatientText = (TextView) view.findViewById(R.id.tv_have_patient);
		remindMeCheckBox = (CheckBox) view.findViewById(R.id.cb_remind_me);
		remindPatientCheckBox = (CheckBox) view.findViewById(R.id.cb_remind_patient);
		remindTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_remind_time);
		noteLayout = (RelativeLayout) view.findViewById(R.id.rl_note);
		remarksText = (TextView) view.findViewById(R.id.patient_remarks_tv);
		remindTimeText = (TextView) view.findViewById(R.id.tv_remint_time);
		deleteButton = (Button) view.findViewById(R.id.bt_delete);
		remindPatientLayout = (RelativeLayout) view.findViewById(R.id.rl_remindpatient);
		initViews();
		// Only in editing mode is the delete button made visible and wired; otherwise it keeps the
		// visibility the layout gives it.
		if (isEditing) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// presourceid must be non-null here; a value of "0" starts the delete task
					// with an empty string, and any other value is sent as a one-element list,
					// e.g. "17" becomes ["17"].
					if (schedule.getPresourceid().equals("0")) {
						ScheduleDelteSubmitTask task = new ScheduleDelteSubmitTask(attachedActivity, "");
						task.start();
					} else {
						ArrayList<String> ids = new ArrayList<String>();
						ids.add(schedule.getPresourceid());
						ScheduleDelteSubmitTask task = new ScheduleDelteSubmitTask(attachedActivity, ids);
						task.start();
					}
				}
			});
		}
		return view;
	}

	/**
	 * Copies the schedule's fields, when there is one, into this fragment's string fields and
	 * renders them, so they become the baseline that isModified later compares against. It must
	 * run after onCreateView has found the views and before onViewCreated attaches the checkbox
	 * listeners, so its setChecked calls do not set remindChanged or clear remindTimes.
	 */
	public void fillViews() {
		if (null != schedule) {
			remindTimes = schedule.getRemindtimes();
			createTimes = schedule.getCreattimes();
			remindMe = schedule.getRemindme();
			remindPatient = schedule.getRemindpatient();
			title = schedule.getTitle();
			patientUserCode = schedule.getPusercode();
			patientName = schedule.getPatient();
			note = schedule.getNote();
		}
		if (!TextUtils.isEmpty(remindTimes)) {
			Calendar calendar = Calendar.getInstance();
			// remindTimes must hold decimal epoch milliseconds here, or parseLong throws
			// NumberFormatException.
			calendar.setTimeInMillis(Long.parseLong(remindTimes));
			int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
			// "0" is what saveSchedule stores for no reminder time, so it is shown as an empty
			// field and the field is cleared; saving again without picking a time turns it back
			// into "0".
			if ("0".equals(remindTimes)) {
				remindTimes = "";
				remindTimeText.setText(remindTimes);
			} else {
				remindTimeText.setText(dateFormat.format(Long.parseLong(remindTimes)) + weekdayName(weekDay));
			}
		}
		if (!TextUtils.isEmpty(createTimes)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(createTimes));
			int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
			timeText.setText(dateFormat.format(Long.parseLong(createTimes)) + weekdayName(weekDay));
		}
		if (!TextUtils.isEmpty(note))
			remarksText.setText(note);
		if (!TextUtils.isEmpty(title))
			titleEdit.setText(title);
		// A stored patient code makes the remind-patient row visible; without one the row is
		// hidden.
		if (!TextUtils.isEmpty(patientUserCode)) {
			havePatientText.setText("有");
			if ("1".equals(hasPatient))
				hasPatient = true;
			else
				hasPatient = false;
			remindPatientLayout.setVisibility(View.VISIBLE);
		} else {
			remindPatientLayout.setVisibility(View.GONE);
			hasPatient = false;
		}
		if (!TextUtils.isEmpty(remindMe))
			remindMeCheckBox.setChecked(remindMe.equals("1") ? true : false);
		if (!TextUtils.isEmpty(remindPatient))
			remindPatientCheckBox.setChecked(remindPatient.equals("1") ? true : false);
		// From here both flags are taken from the checkbox state, so they end up "0" or "1" even
		// for a new schedule whose flags were null; isModified and saveSchedule call equals on
		// them and rely on that.
		if (remindPatientCheckBox.isChecked()) {// 提醒病人选中
			remindPatient = "1";
		} else {
			remindPatient = "0";
		}
		if (remindMeCheckBox.isChecked()) {
			remindMe = "1";
		} else {
			remindMe = "0";
		}
		// With neither reminder checked the reminder row is hidden and remindTimes emptied, so
		// saving sends "0".
		if (remindMe.equals("1") || remindPatient.equals("1")) {// 提醒医生或提醒病人中有选中项
			remindTimeLayout.setVisibility(View.VISIBLE);
		} else {
			remindTimeLayout.setVisibility(View.GONE);
			remindTimes = "";
		}
		titleEdit.clearFocus();
	}

	/**
	 * When editing, title, scheduled time, both reminder flags, patient code and note are each
	 * compared with the loaded schedule; the reminder time is not compared. For patient code and
	 * note an empty side counts as changed only if the other side is non-empty, so null and ""
	 * match. For a new schedule any non-empty note, time, title or reminder time, or any reminder
	 * toggle, counts as modified.
	 */
	public boolean isModified() {
		boolean result = false;
		// The title is read from the edit box because typing does not update the field.
		title = titleEdit.getText().toString();
		if (isEditing) {
			if (!schedule.getTitle().equals(title) || !schedule.getCreattimes().equals(createTimes)
					|| !remindMe.equals(schedule.getRemindme()) || !remindPatient.equals(schedule.getRemindpatient())
					|| (!TextUtils.isEmpty(schedule.getPusercode()) ? !schedule.getPusercode().equals(patientUserCode)
							: !TextUtils.isEmpty(patientUserCode))
					|| (!TextUtils.isEmpty(note) ? !note.equals(schedule.getNote())
							: !TextUtils.isEmpty(schedule.getNote()))) {
				result = true;
			}
		} else {
			// Only the new-schedule path reads the note from the label; when editing, the value
			// from fillViews or the remarks dialog is used.
			note = remarksText.getText().toString();
			if (!TextUtils.isEmpty(note) || !TextUtils.isEmpty(createTimes) || !TextUtils.isEmpty(title)
					|| !TextUtils.isEmpty(remindTimes) || remindChanged) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fillViews();
		timeLayout.setOnClickListener(this);
		timeText.setOnClickListener(this);
		patientLayout.setOnClickListener(this);
		havePatientText.setOnClickListener(this);
		remindTimeLayout.setOnClickListener(this);
		noteLayout.setOnClickListener(this);
		remindMeCheckBox.setOnCheckedChangeListener(this);
		remindPatientCheckBox.setOnCheckedChangeListener(this);
		remarksText.setOnClickListener(this);
		titleImage.setOnClickListener(this);
	}

	/**
	 * Finishes the host activity only when deletion succeeded; a failed delete leaves the screen
	 * unchanged with no message.
	 */
	public void onEventMainThread(DeleteScheduleModel deleteSchedule) {
		if (deleteSchedule.isSuccess) {
			((Activity) attachedActivity).finish();
		}
	}

	/**
	 * On success finishes the host activity and writes the submitted values back into the held
	 * Schedule; on failure shows a network error toast and keeps the form open.
	 */
	public void onEventMainThread(AddScheduleModel addSchedule) {
		if (addSchedule.isSuccess) {
			((Activity) attachedActivity).finish();
			if (null != schedule) {
				schedule.setRemindtimes(remindTimes);
				schedule.setNote(note);
				schedule.setCreattimes(createTimes);
				schedule.setRemindpatient(remindPatient);
				schedule.setRemindme(remindMe);
				schedule.setPusercode(patientUserCode);
				schedule.setTitle(title);
			}
		} else {
			ToastUtils.showToast(attachedActivity, "网络异常");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value (SUNDAY is 1 through SATURDAY is 7) to its short Chinese
	 * name; any other value yields an empty string. For example 2, Calendar.MONDAY, gives "周一".
	 */
	public String weekdayName(int dayofWeek) {
		String name = "";
		switch (dayofWeek) {
		case Calendar.SUNDAY:
			name = "周日";
			break;
		case Calendar.MONDAY:
			name = "周一";
			break;
		case Calendar.TUESDAY:
			name = "周二";
			break;
		case Calendar.WEDNESDAY:
			name = "周三";
			break;
		case Calendar.THURSDAY:
			name = "周四";
			break;
		case Calendar.FRIDAY:
			name = "周五";
			break;
		case Calendar.SATURDAY:
			name = "周六";
			break;
		}
		return name;
	}

	/**
	 * Applies a chosen patient, or with null removes it: code and name are cleared and the row is
	 * hidden. Unchecking the remind-patient box, if it was checked, also goes through
	 * onCheckedChanged, which resets remindPatient and may hide the reminder row and clear
	 * remindTimes.
	 */
	public void setPatient(NewPatient patient) {
		if (patient != null) {
			patientUserCode = patient.getPatientuserid();
			patientName = patient.getPatientname();
			havePatientText.setText("有");
			if ("1".equals(hasPatient))
				hasPatient = true;
			else
				hasPatient = false;
			remindPatientLayout.setVisibility(View.VISIBLE);
		} else {
			patientUserCode = null;
			patientName = null;
			havePatientText.setText("无");
			hasPatient = false;
			remindPatientCheckBox.setChecked(false);
			remindPatientLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Started through the host activity with request code 101 and the current patient code, so
		// the result reaches the activity's onActivityResult rather than this fragment.
		case R.id.rl_patient: {
			Intent selectIntent = new Intent();
			selectIntent.setClass(attachedActivity, ScheduleSelectPatientActivity.class);
			selectIntent.putExtra("pusercode", patientUserCode);
			((Activity) attachedActivity).startActivityForResult(selectIntent, 101);
		}
			break;
		case R.id.rl_time: {
			Date date = new Date(System.currentTimeMillis());
			DateTimePickerDialog mDateTimePicker = new DateTimePickerDialog(attachedActivity,
					chineseDateFormat.format(date), new DateTimeSelectListener() {

						@Override
						public void onDateTimeSelected(String dateTime) {
							// Past moments are refused with a prompt to choose again; the value is
							// a string of epoch milliseconds.
							if (System.currentTimeMillis() > Long.parseLong(dateTime)) { // 选择的时间在当前之前
								ToastUtils.showToast(attachedActivity, "请重新选择");
							} else {// 选择时间在当前之后
								createTimes = dateTime;
								Calendar calendar = Calendar.getInstance();
								calendar.setTimeInMillis(Long.parseLong(createTimes));
								timeText.setText(dateFormat.format(Long.parseLong(createTimes)) + weekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
								titleEdit.clearFocus();
								titleEdit.setCursorVisible(false);
								// Counts as a change for isModified on a new schedule.
								remindChanged = true;
							}
						}
					}, false);
			mDateTimePicker.setTitle(R.string.str_select_scheduletime);
			mDateTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// Past picks are refused above, so createTimes is in the past here only when
					// it came from the loaded schedule or from an earlier pick that has since
					// passed. Then, if a named patient is to be reminded, a dialog names the
					// patient, and its OK button unchecks and hides the remind-patient option.
					if (!TextUtils.isEmpty(createTimes) && System.currentTimeMillis() > Long.parseLong(createTimes)
							&& remindPatientCheckBox.isChecked() && !TextUtils.isEmpty(patientName)) {
						CustomDialog customDialog = new CustomDialog(attachedActivity);
						customDialog.setTitle(getString(R.string.str_prompt));
						customDialog.setMessage(getString(R.string.str_schedule_now_content, patientName));
						customDialog.setCanceledOnTouchOutside(true);
						customDialog.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								remindPatientCheckBox.setChecked(false);
								remindPatientLayout.setVisibility(View.GONE);
								dialog.dismiss();
							}
						});
						customDialog.show();
					}
				}
			});
			mDateTimePicker.show();
		}
			break;
		case R.id.patient_remarks_tv: {
			String oldRemarks = remarksText.getText().toString();
			// The dialog starts from the label's current text; its listener stores the result in
			// note as well as the label, and that field is what isModified compares when editing.
			PatientRemarksDialog inputPatientRemarksDialog = new PatientRemarksDialog(attachedActivity, oldRemarks,
					60, new PatientRemarksDialog.MyDialogListener() {
						@Override
						public void getMessage(String msg) {
							note = msg;
							remarksText.setText(note);
						}
					});
			// The label is greyed while the dialog is shown and set back to black when it is
			// dismissed.
			inputPatientRemarksDialog.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					remarksText.setTextColor(attachedActivity.getResources().getColor(R.color.gray_600));
				}
			});
			inputPatientRemarksDialog.show();
			inputPatientRemarksDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					remarksText.setTextColor(attachedActivity.getResources().getColor(R.color.black_3));
				}
			});
		}

			break;
		case R.id.rl_remind_time: {
			Date date = new Date(System.currentTimeMillis());
			final DateTimePickerDialog mDateTimePicker = new DateTimePickerDialog(attachedActivity,
					chineseDateFormat.format(date), new DateTimeSelectListener() {
						@Override
						public void onDateTimeSelected(String Time) {
							// Unlike the schedule time, a reminder time in the past is accepted;
							// selectedTime keeps the pick so the dismiss check below can warn
							// about it.
							remindTimes = Time;
							selectedTime = Time;
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(Long.parseLong(Time));
							remindTimeText.setText(dateFormat.format(Long.parseLong(Time)) + weekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
							remindChanged = true;
						}
					}, false);
			mDateTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// The selected time is epoch milliseconds. A non-numeric value is caught and
					// no warning is shown.
					if (!TextUtils.isEmpty(selectedTime)) {
						selectedTime = selectedTime.replace("年", "-");
						selectedTime = selectedTime.replace("月", "-");
						selectedTime = selectedTime.replace("日", "");
						try {
							long now = System.currentTimeMillis();
							// Only a past reminder time with the doctor reminder on raises the
							// dialog. Its OK button unchecks the doctor reminder, and it hides the
							// reminder row when the patient reminder is also off.
							if (now > Long.parseLong(selectedTime) && remindMe.equals("1")) {
								CustomDialog customDialog = new CustomDialog(attachedActivity);
								customDialog.setTitle(getString(R.string.str_prompt));
								customDialog.setMessage(getString(R.string.str_schedule_now_content,"您"));
								customDialog.setCanceledOnTouchOutside(true);
								customDialog.setPositiveButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										remindMeCheckBox.setChecked(false);
										if (!remindPatientCheckBox.isChecked()) {// 如果提示病人也没有选
											remindTimeLayout.setVisibility(View.GONE);
										}
										dialog.dismiss();
									}
								});
								customDialog.show();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			});

			mDateTimePicker.setTitle(R.string.str_select_time);
			mDateTimePicker.show();
		}
			break;
		// The dialog is seeded with the current title, and its result replaces the edit box text.
		case R.id.iv_title:
			new TitleInputDialog(attachedActivity, titleEdit.getText().toString(),
					new TitleInputDialog.MyDialogListener() {
						@Override
						public void getMessage(String msg) {
							titleEdit.setText(msg);
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Both checkboxes follow one rule: checking either one shows the reminder-time row. Unchecking
	 * one hides the row and empties the reminder time only when the other is also unchecked. For
	 * example, with both on, turning off the doctor reminder keeps the row and time; then turning
	 * off the patient reminder hides the row and empties remindTimes, so saveSchedule sends "0".
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_remind_me:
			remindChanged = true;
			if (isChecked) {
				remindMe = "1";
				remindTimeLayout.setVisibility(View.VISIBLE);
			} else {
				remindMe = "0";
				if (remindPatientCheckBox.isChecked()) {
					remindTimeLayout.setVisibility(View.VISIBLE);
				} else {
					remindTimeLayout.setVisibility(View.GONE);
					remindTimes = "";
					remindTimeText.setText("");
				}
			}
			break;
		case R.id.cb_remind_patient:
			remindChanged = true;
			if (isChecked) {
				remindPatient = "1";
				remindTimeLayout.setVisibility(View.VISIBLE);
			} else {
				remindPatient = "0";
				if (remindMeCheckBox.isChecked()) {
					remindTimeLayout.setVisibility(View.VISIBLE);
				} else {
					remindTimeLayout.setVisibility(View.GONE);
					remindTimes = "";
					remindTimeText.setText("");
				}
			}
			break;
		default:
			break;
		}
	}

	public void initViews() {
	}

	/**
	 * Clears the islast flag on every article, then sets it on the final one; a null or empty list
	 * is left untouched. With three articles only index 2 ends up flagged.
	 */
	public void markLastArticle(List<MainArticle> articles) {
		if (articles != null && articles.size() > 0) {
			for (int i = 0; i < articles.size(); i++) {
				articles.get(i).setIslast(false);
			}
			articles.get(articles.size() - 1).setIslast(true);
		}
	}

	/**
	 * Validation stops at the first failure, checked in this order: missing title, missing
	 * scheduled time, then a missing reminder time while either reminder is checked, each shown as
	 * a toast. When it passes, an empty reminder time becomes "0" and a new schedule gets id "0"
	 * while an edited one keeps its own id. Patient code and name are sent only when non-empty.
	 */
	public void saveSchedule() {
		title = titleEdit.getText().toString();
		note = remarksText.getText().toString();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(attachedActivity, "请选择标题");
		} else if (TextUtils.isEmpty(createTimes)) {
			ToastUtils.showToast(attachedActivity, "请选择时间");
		} else if ((remindPatientCheckBox.isChecked() || remindMeCheckBox.isChecked())
				&& TextUtils.isEmpty(remindTimes)) {
			ToastUtils.showToast(attachedActivity, "请选择提醒时间");
		} else {
			if (TextUtils.isEmpty(remindTimes)) {
				remindTimes = "0";
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (isEditing) {
				map.put("id", schedule.getId());
			} else {
				map.put("id", "0");
			}
			map.put("title", title);
			map.put("createtimes", createTimes);
			if (!TextUtils.isEmpty(patientUserCode))
				map.put("pusercode", patientUserCode);
			if (!TextUtils.isEmpty(patientName))
				map.put("patient", patientName);
			map.put("remindme", remindMe);
			map.put("remindpatient", remindPatient);
			map.put("remindtimes", remindTimes);
			map.put("note", note);

			ScheduleSubmitTask scheduleSubmitTask = new ScheduleSubmitTask(attachedActivity, map);
			scheduleSubmitTask.start();
		}
	}

	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			connectionManager.getActiveNetworkInfo();

			if (NetworkUtils.isNetworkAvailable(attachedActivity)) {
				connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			}
		}
	}
}
