/*
 * Records an acute attack for account 1001 and checks it both in the stored record and in the
 * screen's list. The screen first shows its no-attack tip. The press count and the
 * emergency-medicine box are then filled, and submitting stores an attack record with pressnum 2.
 * After the main looper runs 1.2 s ahead, the list holds one row whose texts show the count and
 * the medicine use.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** An acute attack registered, then listed among today's attacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RecordAttackActivityTest {

	@Test
	public void attackRegisteredAndListed() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		RecordAttackActivity attacks = Robolectric.buildActivity(RecordAttackActivity.class).setup().get();
		ListView list = (ListView) attacks.findViewById(R.id.attack_lv);
		assertTrue(StubServerApp.waitFor(() -> attacks.findViewById(R.id.no_attack_tip_tv).isShown()));

		((EditText) attacks.findViewById(R.id.press_count_et)).setText("2");
		((CheckBox) attacks.findViewById(R.id.use_medicine_cb)).setChecked(true);
		attacks.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		// StubServer.records returns the stored JSON objects for a kind and a user, and index 0 is
		// the record just sent, so pressnum reads back the typed 2.
		assertEquals(2, StubServer.records("attack", "1001").get(0).getIntValue("pressnum"));
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 1));
		// populateItems builds the ListView's child rows; without it, getChildAt(0) would have no
		// row to read.
		shadowOf(list).populateItems();
		assertEquals("按压次数2次，", ((TextView) list.getChildAt(0).findViewById(R.id.press_count_tv)).getText().toString());
		assertEquals("使用紧急药", ((TextView) list.getChildAt(0).findViewById(R.id.use_medicine_tv)).getText().toString());
	}
}
