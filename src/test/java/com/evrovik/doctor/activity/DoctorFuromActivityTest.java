package com.evrovik.doctor.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.DoctorForumItem;
import com.evrovik.doctor.util.PUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor's classes: the list of them, and one class's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class DoctorFuromActivityTest {

	@Before
	public void login() {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
	}

	@Test
	public void listsTheDoctorsClasses() throws Exception {
		DoctorFuromActivity activity = Robolectric.buildActivity(DoctorFuromActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_forum);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 1
				&& "哮喘患者的日常管理".equals(list.getAdapter().getItem(0))));
	}

	@Test
	public void showsOneClassAsTheServerHasIt() throws Exception {
		DoctorForumItem forum = new DoctorForumItem();
		forum.setId(501L);
		forum.setRoomName("哮喘患者的日常管理");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorFuromDetailActivity.class)
				.putExtra(DoctorFuromDetailActivity.FORUM_TYPE, forum);
		DoctorFuromDetailActivity activity = Robolectric.buildActivity(DoctorFuromDetailActivity.class, intent)
				.setup().get();
		TextView introduce = (TextView) activity.findViewById(R.id.tv_forum_introduce);
		assertTrue(StubServerApp.waitFor(() -> "讲解哮喘的日常用药与发作预防。".equals(introduce.getText().toString())));
	}
}
