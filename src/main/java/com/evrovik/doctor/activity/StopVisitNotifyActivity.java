/*
 * Lets the user record a stop-visit period: a start day, an end day and a reason of up to 40
 * characters, submitted from the header's right button, with existing entries listed below. The
 * two pickers store each chosen day as local-midnight millis in startTime and endTime.
 * submitStopVisit moves the end to 22:00 of that day before sending CreateStopVisitRequest.
 * Results come back through EventBus: a list result fills the adapter, and a successful create or
 * delete reloads the list with StopVisitListRequest. The activity registers in initData and
 * unregisters in onDestroy.
 */
package com.evrovik.doctor.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.ClinicAdapter;
import com.evrovik.doctor.adapter.StopVisitAdapter;
import com.evrovik.doctor.dao.Clinic;
import com.evrovik.doctor.mode.ClassInfoModel;
import com.evrovik.doctor.mode.CreateStopVisitModel;
import com.evrovik.doctor.mode.DeleteStopVisitModel;
import com.evrovik.doctor.mode.StopVisitModel;
import com.evrovik.doctor.request.CreateStopVisitRequest;
import com.evrovik.doctor.request.StopVisitListRequest;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.view.DateTimePickerDialog;
import com.evrovik.doctor.widget.HeaderView;
import com.elveria.widget.NoScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class StopVisitNotifyActivity extends BaseActivity implements View.OnClickListener {


    private HeaderView headerView;
    private ListView listView;

    private LinearLayout emptyLayout;

    private RelativeLayout startTimeLayout;

    private RelativeLayout stopTimeLayout;

    TextView startTimeView;

    TextView stopTimeView;

    private EditText reasonEdit;
    private EditText countEdit;
    private Button submitButton;
    private ClinicAdapter clinicAdapter;

    /**
     * Each holds a millis value as a decimal string once a day is picked. Each is unset before
     * that and null after a successful create, and submitStopVisit rewrites endTime in place.
     */
    String startTime;
    String endTime;


    private NoScrollListView stopVisitListView;
    private StopVisitAdapter stopVisitAdapter;


    public List<Clinic> clinics = new ArrayList<Clinic>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stopvisit_notify;
    }

    @Override
    protected void initData() {
        stopVisitAdapter = new StopVisitAdapter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_stop_starttime);
        stopTimeLayout = (RelativeLayout) findViewById(R.id.rl_stop_stoptime);
        startTimeView = (TextView) findViewById(R.id.tv_stop_starttime);
        stopTimeView = (TextView) findViewById(R.id.tv_stop_stoptime);
        reasonEdit = (EditText) findViewById(R.id.et_induce);
        countEdit = (EditText) findViewById(R.id.left_count_et);
        // The LengthFilter already stops input past 40 characters; the watcher also trims longer
        // text and keeps the counter in countEdit current.
        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        reasonEdit.addTextChangedListener(new LengthLimitWatcher(40, reasonEdit));
        headerView = (HeaderView) findViewById(R.id.headerView);
        stopVisitListView = (NoScrollListView) findViewById(R.id.nlv_stop_inf);
        stopVisitListView.setAdapter(stopVisitAdapter);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_stopvisit_notify);
        // The list is requested as soon as the views exist; its result arrives through the
        // StopVisitModel handler.
        loadStopVisits();
    }

    /**
     * Cuts the text back to maxLength and shows the current length in the counter.
     */
    class LengthLimitWatcher implements TextWatcher {
        private int maxLength = 0;
        private EditText editText = null;

        public LengthLimitWatcher(int len, EditText editText) {
            this.maxLength = len;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the EditText's current text rather than the s argument.
            Editable editable = editText.getText();
            int len = editable.length();
            // With maxLength 40, 45 characters with the cursor at 45 are cut to the first 40 and
            // the cursor is put at 40, while a cursor at 10 stays at 10. setText here fires this
            // watcher again, and that nested call finds 40 characters and only updates the
            // counter.
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
            int nu = maxLength - len;
            // Shows the length read at the top of this call against a fixed 40; 12 characters give
            // "12/40".
            countEdit.setText(len + "/40");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


    @Override
    protected void setListeners() {
        startTimeLayout.setOnClickListener(this);
        stopTimeLayout.setOnClickListener(this);
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The header's right button is the submit action.
                submitStopVisit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The current time, formatted with the escaped pattern, seeds each dialog's initial value.
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm");
        DateTimePickerDialog mDateTimePickerDialog;

        switch (v.getId()) {
            case R.id.rl_stop_starttime:
                mDateTimePickerDialog = new DateTimePickerDialog(this, mSimpleDateFormat.format(curDate), new DateTimePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth, int pickerId, int hour) {
                        // Acts only when the picker's view id equals the pickerId the dialog
                        // reports.
                        if (view.getId() == pickerId) {
                            // Hour 7 gives "07:00" and hour 14 gives "14:00". Hour 23 instead
                            // shows "00:00" and moves the day one forward, so the start becomes
                            // the next day.
                            startTime = (hour <= 9 ? ("0" + hour) : hour) + ":00";
                            if ((hour + 1) == 24) {
                                startTime = "00:00";
                                dayOfMonth += 1;
                            }

                            startTime = monthOfYear + "\u6708" + dayOfMonth + "\u65e5  " + startTime;

                            startTime = year + "\u5e74" + startTime;

                            startTimeView.setText(startTime);
                            // The stored value keeps only year, month and day, built with the same
                            // separators as parseDateToMillis's pattern, so it parses to that
                            // day's local midnight. A day of 32 from the roll above still parses,
                            // since SimpleDateFormat is lenient by default and carries it into the
                            // next month.
                            startTime = year + "\u5e74" + monthOfYear + "\u6708" + dayOfMonth;
                            startTime = String.valueOf(parseDateToMillis(startTime));

                        }

                    }
                }, true);
                mDateTimePickerDialog.setTitle(R.string.stopstarttime);
                mDateTimePickerDialog.show();
                break;
            case R.id.rl_stop_stoptime:
                mDateTimePickerDialog = new DateTimePickerDialog(this, mSimpleDateFormat.format(curDate), new DateTimePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth, int pickerId, int hour) {
                        if (view.getId() == pickerId) {
                            endTime = (hour <= 9 ? ("0" + hour) : hour) + ":00";
                            // Same hour rule as the start picker, but here a day pushed past 31
                            // wraps: day 31 at hour 23 becomes day 1 of month number plus one.
                            if ((hour + 1) == 24) {
                                endTime = "00:00";
                                dayOfMonth += 1;
                                if (dayOfMonth > 31) {
                                    dayOfMonth -= 31;
                                    monthOfYear += 1;
                                }
                            }
                            endTime = monthOfYear + "\u6708" + dayOfMonth + "\u65e5  " + endTime;
                            endTime = year + "\u5e74" + endTime;
                            stopTimeView.setText(endTime);
                            endTime = year + "\u5e74" + monthOfYear + "\u6708" + dayOfMonth;
                            // Stored as that day's midnight millis; submitStopVisit later moves it
                            // to 22:00.
                            endTime = String.valueOf(parseDateToMillis(endTime));

                        }
                    }
                }, true);

                mDateTimePickerDialog.setTitle(R.string.stopstoptime);
                mDateTimePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows ll_stopvisit_notify only when the list has entries and hides it otherwise. An empty
     * list leaves the adapter's previous rows in place.
     */
    public void onEventMainThread(StopVisitModel model) {

        if (model.list.size() > 0) {
            stopVisitAdapter.setData(model.list);
            stopVisitAdapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A successful delete refetches the whole list; a failure only shows a toast.
     */
    public void onEventMainThread(DeleteStopVisitModel model) {


        if (model.isSuccess) {

            loadStopVisits();

        } else {
            ToastUtils.show(this, "\u5220\u9664\u5931\u8d25");
        }
    }


    /**
     * Clears the visible inputs and the stored startTime and endTime fields. On
     * failure nothing happens.
     */
    public void onEventMainThread(CreateStopVisitModel model) {

        if (model.isSuccess) {
            loadStopVisits();

            stopTimeView.setText("");
            startTimeView.setText("");
            reasonEdit.setText("");
            // With both times null, the empty check in submitStopVisit rejects another submit
            // until both days are picked again.
            startTime = null;
            endTime = null;
        }
    }


    public void onEventMainThread(ClassInfoModel model) {


    }


    private void clearInput() {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void refresh() {
    }


    /**
     * Parses a year-month-day string built with the picker's separators into millis at that day's
     * local midnight. On a ParseException it returns 0 instead of throwing.
     */
    public Long parseDateToMillis(String datethis) {
        Long millis = 0L;
        String dateformat = "yyyy\u5e74MM\u6708dd";
        SimpleDateFormat format = new SimpleDateFormat(dateformat);
        try {
            millis = format.parse(datethis).getTime();
        } catch (ParseException e) {
        }
        return millis;
    }

    /**
     * Works like parseDateToMillis but for the "yyyy-MM-dd HH:mm" pattern, so a date followed by "
     * 22:00" gives 22:00 of that day in the default time zone; a parse failure returns 0.
     */
    public Long parseDateTimeToMillis(String datethis) {
        Long millis = 0L;
        String dateformat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(dateformat);
        try {
            millis = format.parse(datethis).getTime();
        } catch (ParseException e) {
        }
        return millis;
    }

    /**
     * Matches a non-negative amount with one or two decimal places and up to 16 integer digits,
     * with no leading zero. "0.5" and "12.34" pass, while "12", "01.5" and "1.234" fail. A null
     * input throws inside the try, so the method returns false.
     */
    public static boolean isValidAmount(String str) {
        boolean b = false;
        try {
            Pattern pattern = Pattern.compile("^([1-9]\\d{0,15}|0)(\\.\\d{1,2})$");
            Matcher matcher = pattern.matcher(str);
            b = matcher.matches();
        } catch (Exception ex) {
        }
        return b;
    }


    /**
     * Requires both days and a non-empty reason; otherwise it shows a toast and sends nothing. The
     * request carries startTime as picked, endTime moved to 22:00, and the reason as the
     * EditText's Editable rather than a String.
     */
    public void submitStopVisit() {


        HashMap<String, Object> map = new HashMap<String, Object>();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(reasonEdit.getText().toString())) {

            ToastUtils.show(this, "\u8bf7\u5c06\u4fe1\u606f\u586b\u5199\u5b8c\u6574");
            return;

        } else {
            // The stop period ends at 22:00 of the chosen end day
            String str = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(endTime));

            endTime = str + " 22:00";
            endTime = String.valueOf(parseDateTimeToMillis(endTime));
            map.put("starttime", startTime);
            map.put("endtime", endTime);
            map.put("reason", reasonEdit.getText());
        }

        new CreateStopVisitRequest(this, map).execute();
    }


    public void loadStopVisits() {

        // Each call starts a fresh list request; the result reaches
        // onEventMainThread(StopVisitModel).
        new StopVisitListRequest(this).execute();
    }
}
