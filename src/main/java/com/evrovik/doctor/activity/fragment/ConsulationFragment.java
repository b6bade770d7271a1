/*
 * Edits one follow-up-visit reminder and saves it through UserMedicineRequestProvider. Each picker
 * TextView keeps its chosen value in its tag, while its text shows the value. The date and remind
 * time tags hold Calendars; the start-ahead and interval tags hold Integer day counts. onCreate
 * reads an optional existing ConsultaionSet, and onViewCreated wires the clicks and copies that
 * set's values into the views. On submit, check validates the entries, then save builds the
 * parameter map from the texts and tags and runs the request.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.request.provider.UserMedicineRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.DialogUtil.Menu;
import com.evrovik.doctor.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Form to add or edit a follow-up-visit reminder: the visit date, how many days before it the
 * reminding starts, every how many days it repeats, and at what time of day.
 */
public class ConsulationFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    /**
     * Text is the visit date as yyyy-MM-dd; the tag is the matching Calendar, or null until a date
     * is chosen or loaded.
     */
    private TextView consu_date_tv;
    private TextView start_remind_tv;
    private TextView interval_tv;
    /**
     * Text is the time of day as HH:mm; the tag is the Calendar it came from.
     */
    private TextView remind_time_tv;
    private Button submit_btn;
    /**
     * These patterns are used both to show values and to parse a saved reminder's strings back
     * into Calendars, so saved strings must follow them.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Parsing with this pattern fills only the hour and minute; the date part of the resulting
     * Calendar keeps the formatter's default and is never read.
     */
    private SimpleDateFormat sdfh = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private ConsultaionSet consultaionSet;
    private Request consulationRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must not be null: the fragment has to be created with an arguments
        // Bundle, even for a new reminder.
        super.onCreate(savedInstanceState);
        // Null for a new reminder; an existing one is edited and keeps its id on save.
        consultaionSet = (ConsultaionSet) getArguments().getSerializable("consultaionSet");
    }

    @Override
    public void onAttach(Activity activity) {
        // The hosting activity is the Context for every dialog, toast and request this fragment
        // makes.
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_consulation, container, false);
        consu_date_tv = (TextView) view.findViewById(R.id.consu_date_tv);
        start_remind_tv = (TextView) view.findViewById(R.id.start_remind_tv);
        interval_tv = (TextView) view.findViewById(R.id.interval_tv);
        remind_time_tv = (TextView) view.findViewById(R.id.remind_time_tv);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        // Tags hold the day counts as Integers; the defaults match the texts.
        setMenu(start_remind_tv, getStartMenus().get(0));
        setMenu(interval_tv, getIntervalMenus().get(0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        consu_date_tv.setOnClickListener(this);
        start_remind_tv.setOnClickListener(this);
        interval_tv.setOnClickListener(this);
        remind_time_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Only an existing reminder replaces the defaults; a new one starts with an empty date and
        // remind time and null tags.
        if (consultaionSet != null) {
            initViewValues();
        }
    }

    private void initViewValues() {
        consu_date_tv.setText(consultaionSet.getVisitDateTime());
        // A string that does not match the pattern gives a null tag while the text still shows the
        // string.
        consu_date_tv.setTag(parse(sdf, consultaionSet.getVisitDateTime()));
        remind_time_tv.setText(consultaionSet.getRemindTime());
        remind_time_tv.setTag(parse(sdfh, consultaionSet.getRemindTime()));
        for (Menu m : getStartMenus()) {
            // Matched by id. A null value, or one outside 1 to 7, matches no entry, and the
            // one-day default set in onCreateView stays.
            if (consultaionSet.getStartRemindTime() != null && m.id == consultaionSet.getStartRemindTime()) setMenu(start_remind_tv, m);
        }
        for (Menu m : getIntervalMenus()) {
            // The interval is stored as a string, so the menu id is compared in text form. For
            // example, "2" selects the every-2-days entry; no match keeps the default.
            if (String.valueOf(m.id).equals(consultaionSet.getInterval())) setMenu(interval_tv, m);
        }
    }

    /**
     * Returns null for a null string or one that fails the pattern, printing the stack trace in
     * the second case; otherwise returns a Calendar set to the parsed instant.
     */
    private Calendar parse(SimpleDateFormat format, String s) {
        if (s == null) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(s));
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tag and text are set together, so the Integer sent on save matches the label shown.
     */
    private void setMenu(TextView tv, Menu m) {
        tv.setTag(m.id);
        tv.setText(m.name);
    }

    /**
     * Ids 1 to 7, each the number of days before the visit. A fresh list is built on every call,
     * so get(0) is always the one-day entry.
     */
    private List<Menu> getStartMenus() {
        List<Menu> ms = new ArrayList<Menu>();
        for (int i = 1; i <= 7; i++) {
            ms.add(new Menu(i, "提前" + i + "天"));
        }
        return ms;
    }

    /**
     * Ids 1 to 3, the days between reminders, built fresh on every call.
     */
    private List<Menu> getIntervalMenus() {
        List<Menu> ms = new ArrayList<Menu>();
        for (int i = 1; i <= 3; i++) {
            ms.add(new Menu(i, "每" + i + "天一次"));
        }
        return ms;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consu_date_tv) {
            // Opens at the current tag, which may still be null; confirming stores the Calendar
            // and its yyyy-MM-dd text.
            DialogUtil.showDateDialog(mContext, (Calendar) consu_date_tv.getTag(), new DialogUtil.OnDialogEvent<Calendar>() {
                @Override
                public void onPositiveButtonClick(Calendar cal) {
                    consu_date_tv.setTag(cal);
                    consu_date_tv.setText(sdf.format(cal.getTime()));
                }
            });
        } else if (id == R.id.remind_time_tv) {
            // The date-time dialog is used here, but only the hour and minute reach the label
            // through the HH:mm pattern.
            DialogUtil.showDateTimeDialog(mContext, (Calendar) remind_time_tv.getTag(), new DialogUtil.OnDialogEvent<Calendar>() {
                @Override
                public void onPositiveButtonClick(Calendar cal) {
                    remind_time_tv.setTag(cal);
                    remind_time_tv.setText(sdfh.format(cal.getTime()));
                }
            });
        } else if (id == R.id.start_remind_tv || id == R.id.interval_tv) {
            // Both day-count fields share one dialog, with the title and list chosen by view id;
            // the chosen Menu goes to whichever field was tapped.
            final TextView tv = (TextView) v;
            DialogUtil.showSingleChoiceDialog(mContext, id == R.id.start_remind_tv ? "选择提前提醒天数" : "选择提醒间隔",
                    id == R.id.start_remind_tv ? getStartMenus() : getIntervalMenus(), new DialogUtil.OnDialogEvent<Menu>() {
                        @Override
                        public void onPositiveButtonClick(Menu t) {
                            setMenu(tv, t);
                        }
                    });
        } else if (id == R.id.submit_btn) {
            save();
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: the date is set, the date is
     * not before today, the remind time is set. The two day-count fields are not checked, since
     * each keeps a default.
     */
    private boolean check() {
        if (Util.UString.isEmptyOrNull(consu_date_tv.getText().toString())) {
            DialogUtil.showToast(mContext, "请选择复诊日期");
            return false;
        }
        // Midnight today, so any time today passes and only earlier days fail. For example, a
        // parsed date for today sits at midnight, which equals this value and is not before it.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        // Relies on the tag holding a Calendar whenever the date text is not empty.
        if (((Calendar) consu_date_tv.getTag()).before(now)) {
            DialogUtil.showToast(mContext, "复诊日期不能小于当前日期");
            return false;
        }
        if (Util.UString.isEmptyOrNull(remind_time_tv.getText().toString())) {
            DialogUtil.showToast(mContext, "请选择提醒时间");
            return false;
        }
        return true;
    }

    private void save() {
        if (check()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(UserMedicineRequestProvider.REQUEST_PROCESS_TYPE, 2);//复诊
            // Only an edit sends an id; a new reminder leaves the key out.
            if (consultaionSet != null) params.put("id", consultaionSet.getId());
            // Date and time go as their displayed texts in yyyy-MM-dd and HH:mm; the day counts go
            // as the Integer tags.
            params.put("consuDate", consu_date_tv.getText().toString());
            params.put("starttime", (Integer) start_remind_tv.getTag());
            params.put("repeatInterval", (Integer) interval_tv.getTag());
            params.put("remindTime", remind_time_tv.getText().toString());
            RequestProvider provider = new UserMedicineRequestProvider(mContext);
            consulationRequest = provider.getRequest(params);
            // The built request is run with executeInLocal and kept in consulationRequest; no
            // result is read from it in this class.
            consulationRequest.executeInLocal();
        }
    }
}
