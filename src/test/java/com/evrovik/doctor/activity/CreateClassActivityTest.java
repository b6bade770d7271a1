/*
 * Exercises the class creation screen against the stub server, with user 1001 set before each
 * test. The tests cover creating a class through the time and price dialogs and refusing a start
 * time under 24 hours away. They also cover editing then cancelling seeded class 501, showing a
 * decimal price for a class saved by a direct HTTP request, and the service description page. find
 * locates views inside dialogs by type rather than by id, walking the view tree depth first.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;

/** Opening a class with the time and price pickers, then editing and cancelling the seeded one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CreateClassActivityTest {

	@Before
	public void login() {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
	}

	@Test
	public void openingAClassListsIt() throws Exception {
		CreateClassActivity activity = Robolectric.buildActivity(CreateClassActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_class_theme)).setText("慢阻肺的康复训练");
		((EditText) activity.findViewById(R.id.et_class_introduce)).setText("呼吸操与步行训练。");
		activity.findViewById(R.id.tv_limit2).performClick();
		StubServerApp.tappable(activity.findViewById(R.id.et_class_start_time)).performClick();
		Dialog timeDialog = ShadowDialog.getLatestDialog();
		DatePicker date = find(timeDialog.getWindow().getDecorView(), DatePicker.class);
		// January 10 of next year puts the start well over 24 hours ahead, so the time check
		// passes.
		date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 10);
		// The first Button in depth-first order is taken as the confirm button, which depends on
		// the dialog's layout order.
		find(timeDialog.getWindow().getDecorView(), Button.class).performClick();
		StubServerApp.tappable(activity.findViewById(R.id.tv_money)).performClick();
		Dialog priceDialog = ShadowDialog.getLatestDialog();
		find(priceDialog.getWindow().getDecorView(), EditText.class).setText("30");
		ViewGroup priceLayout = (ViewGroup) find(priceDialog.getWindow().getDecorView(), EditText.class).getParent();
		// The third child of the price field's parent is clicked as the confirm action, which
		// relies on that layout position.
		priceLayout.getChildAt(2).performClick();
		// The entered price 30 is shown with the 元 suffix.
		assertEquals("30元", ((android.widget.TextView) activity.findViewById(R.id.tv_money)).getText().toString());

		activity.findViewById(R.id.bt_apply_open).performClick();
		// Applying shows a new dialog that replaces the price dialog as the latest one.
		assertTrue(StubServerApp.waitFor(() -> ShadowDialog.getLatestDialog() != priceDialog));
		// Advancing the main looper three seconds lets the screen's delayed finish run.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());

		DoctorFuromActivity list = Robolectric.buildActivity(DoctorFuromActivity.class).setup().get();
		ListView forums = (ListView) list.findViewById(R.id.lv_forum);
		// The new class is expected as the first item of the forum list.
		assertTrue(StubServerApp.waitFor(() -> forums.getAdapter().getCount() > 0
				&& "慢阻肺的康复训练".equals(forums.getAdapter().getItem(0))));
	}

	@Test
	public void aStartTimeWithinADayIsRefused() throws Exception {
		CreateClassActivity activity = Robolectric.buildActivity(CreateClassActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_class_theme)).setText("慢阻肺的康复训练");
		((EditText) activity.findViewById(R.id.et_class_introduce)).setText("呼吸操与步行训练。");
		activity.findViewById(R.id.tv_limit1).performClick();
		activity.findViewById(R.id.tv_free).performClick();
		StubServerApp.tappable(activity.findViewById(R.id.et_class_start_time)).performClick();
		// Confirming the time dialog unchanged keeps a start time close to now, under 24 hours
		// away.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		activity.findViewById(R.id.bt_apply_open).performClick();
		// The refusal is a local check, so the toast is there without waiting.
		assertEquals("开课时间距离当前时间不能小于24个小时", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editingThenCancellingTheClass() throws Exception {
		DoctorForumItem forum = new DoctorForumItem();
		forum.setId(501L);
		forum.setIsadopt("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateClassActivity.class)
				.putExtra("doctorForum", forum);
		CreateClassActivity activity = Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
		EditText theme = (EditText) activity.findViewById(R.id.et_class_theme);
		// The fields fill in only after the class details come back from the server.
		assertTrue(StubServerApp.waitFor(() -> "哮喘患者的日常管理".equals(theme.getText().toString())));
		theme.setText("哮喘的吸入治疗");
		// For an existing class the header's right button is visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.right_btn_tv).getVisibility());
		StubServerApp.tappable(activity.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());

		// The screen is rebuilt from the same intent so that it reloads from the server, showing
		// the saved edit.
		activity = Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
		EditText edited = (EditText) activity.findViewById(R.id.et_class_theme);
		assertTrue(StubServerApp.waitFor(() -> "哮喘的吸入治疗".equals(edited.getText().toString())));
		// For an existing class this button leads to a confirmation dialog, and its positive
		// button confirms the cancellation.
		activity.findViewById(R.id.bt_apply_open).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		CreateClassActivity cancelling = activity;
		assertTrue(StubServerApp.waitFor(cancelling::isFinishing));
		DoctorFuromActivity list = Robolectric.buildActivity(DoctorFuromActivity.class).setup().get();
		ListView forums = (ListView) list.findViewById(R.id.lv_forum);
		// Either rows or the empty-list tip may appear, since the cancelled class may have been
		// the only one.
		assertTrue(StubServerApp.waitFor(() -> forums.getAdapter().getCount() > 0
				|| list.findViewById(R.id.tv_forum_tip).getVisibility() == View.VISIBLE));
		// No listed class may keep the cancelled title.
		for (int i = 0; i < forums.getAdapter().getCount(); i++) {
			assertTrue(!"哮喘的吸入治疗".equals(forums.getAdapter().getItem(i)));
		}
	}

	@Test
	public void editingAClassWithADecimalPriceShowsThePrice() throws Exception {
		// The class is created by a direct POST to the stub server with price 12.5, a start one
		// week ahead and 50 places, without going through the form.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServerApp.port()
				+ "/clientapi/doctor/forum/save.page?userId=1001&forumid=0&roomname=" + URLEncoder.encode("吸入课", "UTF-8")
				+ "&introduce=intro&chargetype=0&price=12.5&limitnum=50&starttime=" + (System.currentTimeMillis() + 7 * 86400000L)).openConnection();
		c.setRequestMethod("POST");
		// The reply's data.forumid is the new class's id, used to open it for editing.
		JSONObject saved = JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
		DoctorForumItem forum = new DoctorForumItem();
		forum.setId(saved.getJSONObject("data").getLong("forumid"));
		forum.setIsadopt("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateClassActivity.class)
				.putExtra("doctorForum", forum);
		CreateClassActivity activity = Robolectric.buildActivity(CreateClassActivity.class, intent).setup().get();
		EditText introduce = (EditText) activity.findViewById(R.id.et_class_introduce);
		assertTrue(StubServerApp.waitFor(() -> "intro".equals(introduce.getText().toString())));
		// The decimal price keeps its fraction when displayed, as "12.5元".
		assertEquals("12.5元", ((android.widget.TextView) activity.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void classServiceDescription() {
		CreateClassDetailActivity activity = Robolectric.buildActivity(CreateClassDetailActivity.class).setup().get();
		android.widget.FrameLayout content = (android.widget.FrameLayout) activity.findViewById(R.id.fl_doctor_furom_detail);
		// The description page shows the class service text as the first child of its frame.
		assertEquals(activity.getString(R.string.class_service_detail),
				((android.widget.TextView) content.getChildAt(0)).getText().toString());
	}

	/**
	 * Returns the view itself when it matches, otherwise the first match among its children in
	 * order, searched recursively, or null when nothing matches.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
