/*
 * Shows a CalendarView that passes each picked day to a parent fragment implementing
 * OnCalendarSelectedListener.
 */
package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import com.evrovik.doctor.R;

import java.util.Calendar;

/**
 * Month calendar of the disease history. A picked day is handed to the parent fragment, which
 * implements OnCalendarSelectedListener.
 */
public class RecordCalendarFragment extends Fragment {

    /**
     * Parent fragments implement this to receive the picked day.
     */
    public interface OnCalendarSelectedListener {
        public void onCalendarSelected(Calendar calendar);
    }

    private CalendarView calendar_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_calendar, container, false);
        calendar_view = (CalendarView) view.findViewById(R.id.calendar_view);
        // No day after today has a record.
        calendar_view.setMaxDate(System.currentTimeMillis());
        calendar_view.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // getInstance starts at the current moment and only year, month and day are set,
                // so the result keeps the time of day the pick was made; the month is zero-based,
                // as CalendarView reports it.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);
                // With no parent, or a parent that does not implement the interface, the pick is
                // dropped.
                if (getParentFragment() instanceof OnCalendarSelectedListener) {
                    ((OnCalendarSelectedListener) getParentFragment()).onCalendarSelected(cal);
                }
            }
        });
        return view;
    }
}
