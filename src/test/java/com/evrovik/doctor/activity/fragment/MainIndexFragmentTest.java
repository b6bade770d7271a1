/*
 * Robolectric test for the weather index fragment, fed by a fake Baidu location fix and
 * StubServerApp's weather data. It first checks the weather for the located district. It then
 * opens the city picker twice, once choosing a hot city by its button and once searching by name,
 * and after each choice checks that the fragment shows that city's weather. The helpers openPicker
 * and choose share the host field: openPicker takes the intent the fragment started and builds the
 * picker from it, and choose hands the picker's result back to the host. The fix set through
 * LocationClient.setLocation is cleared after each test.
 */
package com.evrovik.doctor.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.activity.IndexSelectCityActivity;
import com.evrovik.doctor.adapter.IndexSelectCityAdapter.IndexCityAdapterBean;
import com.evrovik.doctor.util.PUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The weather index for the located city, then for cities chosen from the picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MainIndexFragmentTest {

	/**
	 * The activity holding MainIndexFragment; text, openPicker and choose all read from it, so it
	 * must be set before any of them is called.
	 */
	private FragmentActivity host;

	@After
	public void tearDown() {
		// Clears the fake location fix so later tests do not start with this test's city.
		LocationClient.setLocation(null);
	}

	@Test
	public void showsTheLocatedCitysWeatherThenTheChosenCitys() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		BDLocation fix = new BDLocation();
		// A network-type fix naming city and district; the fragment shows the district name, as
		// the assertion on weather_city_tv below confirms.
		fix.setLocType(BDLocation.TypeNetWorkLocation);
		fix.setCity("北京市");
		fix.setDistrict("海淀区");
		LocationClient.setLocation(fix);

		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MainIndexFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		// 海淀 (101010200): the server's seed weather for that id.
		assertTrue(StubServerApp.waitFor(() -> "17".equals(text(R.id.city_temperature_tv))));
		assertEquals("海淀区", text(R.id.weather_city_tv));
		assertEquals("多云", text(R.id.weather_conditions_tv));
		assertEquals("110", text(R.id.pm25_value_tv));
		assertEquals("今天", text(R.id.weather_00_day_tv));
		assertEquals("晴", text(R.id.weather_0_tv));
		// Exactly one chart is expected in the container after the first load.
		assertEquals(1, ((ViewGroup) host.findViewById(R.id.weather_chart_container)).getChildCount());

		// The picker lists the visited city under recent cities; a hot city is chosen.
		ActivityController<IndexSelectCityActivity> picker = openPicker();
		ListView list = (ListView) picker.get().findViewById(R.id.citys_lv);
		// Waits until the picker's adapter has rows; row() builds row views from the adapter, so
		// it needs data first.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() > 0));
		// Row 1 is where the city visited above appears among recent cities; clicking 上海 in row 2
		// picks a hot city.
		assertNotNull(button(row(list, 1), "海淀"));
		button(row(list, 2), "上海").performClick();
		choose(picker);
		assertTrue(StubServerApp.waitFor(() -> "24".equals(text(R.id.city_temperature_tv))));
		assertEquals("上海", text(R.id.weather_city_tv));

		// The search narrows the list to the typed name.
		picker = openPicker();
		ListView found = (ListView) picker.get().findViewById(R.id.citys_lv);
		((EditText) picker.get().findViewById(R.id.keywork_tv)).setText("广州");
		// Typing 广州 narrows the adapter to five entries, and the test expects the city itself as
		// the last, at index 4.
		assertTrue(StubServerApp.waitFor(() -> found.getAdapter().getCount() == 5));
		IndexCityAdapterBean last = (IndexCityAdapterBean) found.getAdapter().getItem(4);
		assertEquals("广州", last.city.city);
		found.performItemClick(null, 4, 4);
		choose(picker);
		assertTrue(StubServerApp.waitFor(() -> "29".equals(text(R.id.city_temperature_tv))));
		assertEquals("广州", text(R.id.weather_city_tv));
	}

	/**
	 * Clicks the city header, takes the intent the fragment started, checks that it targets
	 * IndexSelectCityActivity, and builds the picker from that same intent so it receives any
	 * extras the fragment put in it.
	 */
	private ActivityController<IndexSelectCityActivity> openPicker() {
		StubServerApp.tappable(host.findViewById(R.id.city_ll)).performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(IndexSelectCityActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(IndexSelectCityActivity.class, started).setup();
	}

	/** Hands the picker's answer back to the fragment that asked for it. */
	private void choose(ActivityController<IndexSelectCityActivity> picker) {
		IndexSelectCityActivity activity = picker.get();
		// The picker is expected to finish itself once a city is chosen; only then are its result
		// code and intent final.
		assertTrue(activity.isFinishing());
		// Passes the original request intent back with the picker's result, so Robolectric can
		// match it to the fragment's request and deliver the chosen city.
		shadowOf(host).receiveResult(picker.getIntent(), shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		// Ends the picker's lifecycle before the next one is built, so two pickers are never alive
		// at once.
		picker.pause().stop().destroy();
	}

	/**
	 * Reads the current text of a TextView in the host; this throws if the id is missing or the
	 * view is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a new row view through adapter.getView with no view to recycle, so any position in
	 * the adapter can be inspected even if the ListView has not laid it out.
	 */
	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/**
	 * Depth-first search of v and its descendants for the first Button whose text equals text;
	 * returns null when none matches.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
