package com.evrovik.doctor.activity;

import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class OvhSmokeTmpTest {
	@Test
	public void all() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		Class<?>[] cs = {TeamChatActivity.class, OnlineConsultChatActivity.class, StopVisitNotifyActivity.class,
				UseIntroduceDetailActivity.class, OpenAskAndAnswerActivity.class, ChooseFreeFlupConditionActivity.class,
				LimitNumsFreeFlup.class};
		StringBuilder sb = new StringBuilder();
		for (Class<?> c : cs) {
			try {
				Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
				i.putExtra("account", "t1");
				Robolectric.buildActivity((Class<Activity>) c, i).setup();
				StubServerApp.waitFor(() -> false);
				sb.append(c.getSimpleName()).append(" ok\n");
			} catch (Throwable t) {
				sb.append(c.getSimpleName()).append(" FAIL ").append(t).append('\n');
				java.io.StringWriter w = new java.io.StringWriter(); t.printStackTrace(new java.io.PrintWriter(w));
				sb.append(w.toString(), 0, Math.min(1500, w.toString().length()));
			}
		}
		System.out.println("SMOKE\n" + sb);
	}
}
