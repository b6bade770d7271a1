/*
 * Edits a medication reminder: a name, start and end dates, a daily frequency from one to five,
 * and one time per dose, saved through a local request. An optional UseMedicineSet argument
 * pre-fills the form, and its id goes into the saved parameters. Each date or time TextView keeps
 * its chosen Calendar in its tag and the formatted text on screen. The frequency TextView keeps
 * the dose count in its tag, and setUseMedicineView shows that many time rows. save runs check
 * first and builds the parameter map only if every rule passes.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.UseMedicineSet;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UseMedicineFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private EditText medicine_name_tv;
    private TextView start_time_tv;
    private TextView end_time_tv;
    private TextView frequency_tv;
    /**
     * Parallel arrays indexed 0 to 4 holding the row layout ids and their time TextView ids; index
     * i is dose i + 1, and onCreateView fills the view arrays from them.
     */
    private int[] freRls = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5};
    private RelativeLayout[] frequencys_fls = new RelativeLayout[5];
    private int[] frequencysTvids = {R.id.frequency_tv_1, R.id.frequency_tv_2, R.id.frequency_tv_3, R.id.frequency_tv_4, R.id.frequency_tv_5};
    private TextView[] frequencys_tv = new TextView[5];
    private Button submit_btn;
    /**
     * Dates display as yyyy-MM-dd and dose times as HH:mm, and parseDate and parseTime read the
     * same patterns back into Calendar tags.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat sdfh = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private UseMedicineSet useMedicineSet;
    private Request useMedicineReqeust;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the "useMedicineSet" entry is missing, the field stays null and the form shows only
        // its defaults.
        useMedicineSet = (UseMedicineSet) getArguments().getSerializable("useMedicineSet");
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_use_medicine, container, false);
        medicine_name_tv = (EditText) view.findViewById(R.id.medicine_name_tv);
        start_time_tv = (TextView) view.findViewById(R.id.start_time_tv);
        end_time_tv = (TextView) view.findViewById(R.id.end_time_tv);
        frequency_tv = (TextView) view.findViewById(R.id.frequency_tv);
        // The tag holds the frequency as an Integer; the default 1 matches the first menu entry
        // and the single visible row.
        frequency_tv.setTag(1);
        frequency_tv.setText("每日一次");
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        for (int i = 0; i < 5; i++) {
            frequencys_tv[i] = (TextView) view.findViewById(frequencysTvids[i]);
            frequencys_fls[i] = (RelativeLayout) view.findViewById(freRls[i]);
        }
        // 设置默认视图
        setUseMedicineView(1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        frequency_tv.setOnClickListener(this);
        start_time_tv.setOnClickListener(this);
        end_time_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        for (int i = 0; i < 5; i++) {
            frequencys_tv[i].setOnClickListener(this);
        }
        if (useMedicineSet != null) {
            initViewValues();
        }
    }

    private void initViewValues() {
        medicine_name_tv.setText(useMedicineSet.getMedicineName());
        start_time_tv.setText(useMedicineSet.getStartRemindTime());
        // The tags are restored as well, because the dialogs and check read the Calendar from the
        // tag, not from the text.
        start_time_tv.setTag(parseDate(useMedicineSet.getStartRemindTime()));
        end_time_tv.setText(useMedicineSet.getEndRemindTime());
        end_time_tv.setTag(parseDate(useMedicineSet.getEndRemindTime()));
        int frequency = useMedicineSet.getFrequency();
        List<Menu> ms = getTimeMenus();
        // Looks up the menu label for the stored frequency. If none matches, the default label
        // stays, but the tag still takes the stored value.
        for (Menu m : ms) {
            if (m.id == frequency) {
                frequency_tv.setText(m.name);
                break;
            }
        }
        frequency_tv.setTag(frequency);
        // All five times are restored whatever the frequency, so hidden rows keep their values if
        // the frequency is raised later.
        frequencys_tv[0].setText(useMedicineSet.getFirstUse());
        frequencys_tv[0].setTag(parseTime(useMedicineSet.getFirstUse()));
        frequencys_tv[1].setText(useMedicineSet.getTwoUse());
        frequencys_tv[1].setTag(parseTime(useMedicineSet.getTwoUse()));
        frequencys_tv[2].setText(useMedicineSet.getThirdUse());
        frequencys_tv[2].setTag(parseTime(useMedicineSet.getThirdUse()));
        frequencys_tv[3].setText(useMedicineSet.getFourUse());
        frequencys_tv[3].setTag(parseTime(useMedicineSet.getFourUse()));
        frequencys_tv[4].setText(useMedicineSet.getFirveUse());
        frequencys_tv[4].setTag(parseTime(useMedicineSet.getFirveUse()));
        setUseMedicineView(frequency);
    }

    private Calendar parseDate(String date) {
        // Null or unparsable input gives null, which clears the tag and hands the date dialog a
        // null Calendar.
        if (date == null) return null;
        try {
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Calendar parseTime(String time) {
        if (time == null) return null;
        try {
            // Only the hour and minute come from the text; SimpleDateFormat fills the unparsed
            // date fields from the epoch day.
            Date d = sdfh.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frequency_tv) {
            showSelectTimeDialog();
        } else if (id == R.id.start_time_tv) {
            showDateDialog(start_time_tv);
        } else if (id == R.id.end_time_tv) {
            showDateDialog(end_time_tv);
        } else if (id == R.id.submit_btn) {
            save();
        }
        // Runs after the branch above on every click. Only the five dose-time views match here,
        // and each opens the time picker for its own row.
        int n = -1;
        for (int i = 0; i < 5; i++) {
            if (id == frequencysTvids[i]) {
                n = i;
                break;
            }
        }
        if (n >= 0) showTimeDialog(frequencys_tv[n]);
    }

    private List<Menu> getTimeMenus() {
        List<Menu> ms = new ArrayList<Menu>();
        // Menu ids equal the doses per day, which the frequency tag, the loops in check and save,
        // and setUseMedicineView rely on.
        ms.add(new Menu(1, "每日一次"));
        ms.add(new Menu(2, "每日二次"));
        ms.add(new Menu(3, "每日三次"));
        ms.add(new Menu(4, "每日四次"));
        ms.add(new Menu(5, "每日五次"));
        return ms;
    }

    private void showSelectTimeDialog() {
        List<Menu> ms = getTimeMenus();
        DialogUtil.showSingleChoiceDialog(mContext, "选择服药次数", ms, new DialogUtil.OnDialogEvent<Menu>() {
            @Override
            public void onPositiveButtonClick(Menu t) {
                frequency_tv.setTag(t.id);
                frequency_tv.setText(t.name);
                setUseMedicineView(t.id);
            }
        });
    }

    private void setUseMedicineView(int id) {
        int i = 0;
        // Hides all five rows, then shows the first id rows; for example, id 3 shows rows 0 to 2.
        for (i = 0; i < 5; i++) {
            frequencys_fls[i].setVisibility(View.GONE);
        }
        for (i = 0; i < id; i++) {
            frequencys_fls[i].setVisibility(View.VISIBLE);
        }
    }

    private void showDateDialog(final TextView timeTv) {
        // The current tag seeds the picker, and the callback stores the picked Calendar back in
        // the tag and shows it as yyyy-MM-dd.
        final Calendar cal = (Calendar) timeTv.getTag();
        DialogUtil.showDateDialog(mContext, cal, new DialogUtil.OnDialogEvent<Calendar>() {
            @Override
            public void onPositiveButtonClick(Calendar cal) {
                timeTv.setTag(cal);
                timeTv.setText(sdf.format(cal.getTime()));
            }
        });
    }

    private void showTimeDialog(final TextView timeTv) {
        final Calendar cal = (Calendar) timeTv.getTag();
        // Same pattern with a date-time dialog, but only HH:mm is shown and the full Calendar is
        // kept in the tag.
        DialogUtil.showDateTimeDialog(mContext, cal, new DialogUtil.OnDialogEvent<Calendar>() {
            @Override
            public void onPositiveButtonClick(Calendar cal) {
                timeTv.setTag(cal);
                timeTv.setText(sdfh.format(cal.getTime()));
            }
        });
    }

    private boolean check() {
        String medicineName = medicine_name_tv.getText().toString();
        if (Util.UString.isEmptyOrNull(medicineName)) {
            DialogUtil.showToast(mContext, "请填写药名");
            return false;
        }
        String starttime = start_time_tv.getText().toString();
        if (Util.UString.isEmptyOrNull(starttime)) {
            DialogUtil.showToast(mContext, "请选择开始时间");
            return false;
        }
        // Today at midnight, so any start date of today passes and only earlier days fail.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar cal = (Calendar) start_time_tv.getTag();
        // An edited reminder may keep a start date that is now in the past, as long as the text
        // still equals the stored one.
        boolean startUnchanged = useMedicineSet != null && starttime.equals(useMedicineSet.getStartRemindTime());
        if (!startUnchanged && cal.before(now)) {
            DialogUtil.showToast(mContext, "开始日期不能小于当前日期");
            return false;
        }
        // Unboxing the tag works because every writer stores an Integer menu id.
        int frequency = (Integer) frequency_tv.getTag();
        // Only the first frequency rows need a time; hidden rows are not checked.
        for (int i = 0; i < frequency; i++) {
            String t = frequencys_tv[i].getText().toString();
            if (Util.UString.isEmptyOrNull(t)) {
                DialogUtil.showToast(mContext, "请填写服药时间");
                return false;
            }
        }
        String endTime = end_time_tv.getText().toString();
        // The end date is optional. When one is given, the start must not be later, so a start one
        // day after the end fails.
        if (!Util.UString.isEmptyOrNull(endTime)) {
            Calendar start = (Calendar) start_time_tv.getTag();
            Calendar end = (Calendar) end_time_tv.getTag();
            if (start.after(end)) {
                DialogUtil.showToast(mContext, "开始时间不能大于结束时间");
                return false;
            }
        }
        return true;
    }

    private void save() {
        if (check()) {
            String medicineName = medicine_name_tv.getText().toString();
            String starttime = start_time_tv.getText().toString();
            String endtime = end_time_tv.getText().toString();
            int frequency = (Integer) frequency_tv.getTag();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put(UserMedicineRequestProvider.REQUEST_PROCESS_TYPE, 1);//保存
            // The id is sent only when an existing set is being edited.
            if (useMedicineSet != null) params.put("id", useMedicineSet.getId());
            params.put("medicineName", medicineName);
            params.put("starttime", starttime);
            params.put("endtime", endtime);
            params.put("frequency", frequency);
            // Times go under frequency0 up to frequency(n - 1). For example, frequency 2 sends
            // frequency0 and frequency1 and leaves the hidden rows out.
            for (int i = 0; i < frequency; i++) {
                String t = frequencys_tv[i].getText().toString();
                params.put("frequency" + i, t);
            }
            RequestProvider provider = new UserMedicineRequestProvider(mContext);
            useMedicineReqeust = provider.getRequest(params);
            useMedicineReqeust.executeInLocal();
        }
    }
}
