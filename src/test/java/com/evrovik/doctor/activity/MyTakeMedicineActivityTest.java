/*
 * Opens MyTakeMedicineActivity as doctor 1001 and passes once its plain ListView holds the ten
 * entries the stub server returns. The raw adapter count is compared, with nothing subtracted for
 * headers or footers.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My medicines list fills once the server has answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyTakeMedicineActivityTest {

	@Test
	public void listFillsAfterTheServersReply() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		MyTakeMedicineActivity screen = Robolectric.buildActivity(MyTakeMedicineActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.take_medicine_lv);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 10));
	}
}
