package com.evrovik.doctor.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Finds and taps the rows of the patient and group lists (R.id.patient_manager_lv) as they are drawn. */
public final class PatientListRows {

	private PatientListRows() {
	}

	/** Lets the screens' delayed first loads (150 ms after their views are made) go out. */
	public static void startLoads() {
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	public static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.patient_manager_lv)).getRefreshableView();
	}

	/** The drawn row showing this text, or null. */
	public static View row(ListView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		ArrayList<View> found = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) return list.getChildAt(i);
		}
		return null;
	}

	public static void tap(ListView list, View row) {
		list.performItemClick(row, list.getPositionForView(row), 0);
	}
}
