/*
 * Opens MyHomeActivity as doctor 1001 and waits until both of its lists are filled from the stub
 * server, ten articles and two comments, before checking the first row of each. Both counts are
 * awaited in one condition because either list may fill first.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The doctor's home page: the latest articles and the comments patients left on this doctor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyHomeActivityTest {

	@Test
	public void showsArticlesAndThisDoctorsComments() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		MyHomeActivity activity = Robolectric.buildActivity(MyHomeActivity.class).setup().get();
		ListView articles = (ListView) activity.findViewById(R.id.lv_home_article);
		ListView comments = (ListView) activity.findViewById(R.id.lv_home_comment);
		assertTrue(StubServerApp.waitFor(() -> articles.getAdapter().getCount() == 10 && comments.getAdapter().getCount() == 2));
		// getView with a null convertView builds a fresh row, so no layout pass is needed to read
		// the title.
		TextView title = (TextView) articles.getAdapter().getView(0, null, articles).findViewById(R.id.title_tv);
		assertEquals("哮喘患者的日常管理", title.getText().toString());
		// The comment row is itself a TextView, holding a header line and the comment text joined
		// by a newline.
		TextView newest = (TextView) comments.getAdapter().getView(0, null, comments);
		assertEquals("刘洋  免费随访\n按医生建议调整用药后夜里不咳了。", newest.getText().toString());
	}
}
