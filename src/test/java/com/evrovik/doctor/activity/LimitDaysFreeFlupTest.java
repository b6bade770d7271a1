/*
 * Robolectric test of the free follow-up by days screen for user 1001. It waits for the server
 * text and checks that measuring rewraps that text for the width it is given. It checks that
 * confirming with no day count chosen is refused with a toast, then picks the second day option
 * and waits for the save toast. Last, it reloads the settings with FreeFlupLoader and receives
 * them as a FreeFlupModel on the EventBus, to confirm the server kept them open with a value of 7.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.FreeFlupModel;
import com.evrovik.doctor.request.FreeFlupLoader;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Free follow-up by days: the settings load from the server, a chosen day count is saved there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class LimitDaysFreeFlupTest {

	/**
	 * Filled by the EventBus callback below and polled by the test. It stays null until the
	 * loader's model arrives.
	 */
	private FreeFlupModel loaded;

	/**
	 * EventBus finds this public method by its name and runs it on the main thread for each
	 * FreeFlupModel posted while the test is registered.
	 */
	public void onEventMainThread(FreeFlupModel model) {
		loaded = model;
	}

	@Test
	public void choosingSevenDaysSavesThemOnTheServer() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		LimitDaysFreeFlup activity = Robolectric.buildActivity(LimitDaysFreeFlup.class).setup().get();
		TextView service = (TextView) activity.findViewById(R.id.tv_daysService);
		assertTrue(StubServerApp.waitFor(() -> service.getText().toString().startsWith("开通后")));
		int wide = MeasureSpec.makeMeasureSpec(100000, MeasureSpec.EXACTLY);
		// The wide pass first gives the text as a single line, which is then kept to compare
		// against later.
		service.measure(wide, MeasureSpec.UNSPECIFIED);
		String whole = service.getText().toString();
		// A width equal to the drawn width of "开通后" alone forces the longer text to break into
		// lines.
		int narrow = MeasureSpec.makeMeasureSpec((int) service.getPaint().measureText("开通后"), MeasureSpec.EXACTLY);
		service.measure(narrow, MeasureSpec.UNSPECIFIED);
		assertTrue(service.getText().toString().contains("\n"));
		service.measure(wide, MeasureSpec.UNSPECIFIED);
		// Breaks are inserted into the text itself, so a later wide pass must take them out again,
		// or the text would keep stale line breaks.
		assertEquals("a wider pass drops the narrow pass's breaks", whole, service.getText().toString());

		activity.findViewById(R.id.btn_confirm).performClick();
		// With no day count picked, confirming is refused locally with this toast.
		assertEquals(activity.getString(R.string.flup_condition_empty), ShadowToast.getTextOfLatestToast());

		RadioGroup days = (RadioGroup) activity.findViewById(R.id.mRadioGroupDays);
		// The second button of the group is the seven-day option, which the loaded value of "7"
		// below confirms.
		days.getChildAt(1).performClick();
		activity.findViewById(R.id.btn_confirm).performClick();
		assertTrue(StubServerApp.waitFor(() -> activity.getString(R.string.save_success)
				.equals(ShadowToast.getTextOfLatestToast())));

		EventBus.getDefault().register(this);
		// The loader posts its FreeFlupModel on the default bus, which is why the test registers
		// itself first.
		new FreeFlupLoader(activity).execute();
		assertTrue(StubServerApp.waitFor(() -> loaded != null));
		EventBus.getDefault().unregister(this);
		// isopen "1", freestatus "0" and freevalue "7" are what the server now holds after the
		// save.
		assertEquals("1", loaded.getIsopen());
		assertEquals("0", loaded.getFreestatus());
		assertEquals("7", loaded.getFreevalue());
	}
}
