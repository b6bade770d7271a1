/*
 * Walks the whole profile editor. It seeds a verified doctor with complete info, opens
 * EditUserInfoActivity from the Me tab, and waits for the server's profile. Each row is tapped
 * through open, which builds the edit screen from the intent started for a result. Text fields are
 * filled through type, server lists through pick, and the photo goes through the album pick and
 * CropImageActivity. Saving must show a toast, post a MainMeModel caught by MeTab and finish; a
 * fresh instance must then show every new value.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.cropimage.CropImageActivity;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/** Editing the profile (photo, fields, server lists), saved on the server and shown back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class EditUserInfoActivityTest {

	/** Catches the refresh the profile screen posts for the Me tab after a save. */
	public static class MeTab {
		/**
		 * Last model received. It stays null until the save posts one, so the photo assertion
		 * throws if none came.
		 */
		MainMeModel refresh;

		public void onEventMainThread(MainMeModel model) {
			refresh = model;
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a row of the profile and starts the edit screen it asked for. */
	private static <T extends Activity> T open(EditUserInfoActivity a, int row, Class<T> cls) {
		StubServerApp.tappable(a.findViewById(row)).performClick();
		// Rows start their editors for a result, so the intent is taken from the for-result queue,
		// and its target class is checked before the editor is built from it.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Sets one field and presses the given button; the editor must finish at once, with no waiting
	 * for a server call.
	 */
	private static void type(Activity edit, int field, String value, int button) {
		((EditText) edit.findViewById(field)).setText(value);
		edit.findViewById(button).performClick();
		assertTrue(edit.isFinishing());
	}

	/** Picks the row with this text from a list the server filled. */
	private static void pick(Activity edit, int list, String value) throws Exception {
		ListView lv = (ListView) edit.findViewById(list);
		// Waits until the server has filled the adapter; populateItems then lays the rows out so
		// getChildAt can reach them.
		assertTrue(StubServerApp.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0));
		shadowOf(lv).populateItems();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			// Department rows and position rows use different text view ids; any list other than
			// the department list is read as a position list.
			TextView tv = (TextView) row.findViewById(list == R.id.edit_department_lv ? R.id.department_tv : R.id.position_tv);
			if (value.equals(tv.getText().toString())) {
				// The first row whose text matches is clicked, and the editor must finish; if
				// nothing matches, the loop ends in the AssertionError below.
				lv.performItemClick(row, i, 0);
				assertTrue(edit.isFinishing());
				return;
			}
		}
		throw new AssertionError("no " + value);
	}

	/**
	 * Depth-first search of the view tree for a Button whose text equals the given string,
	 * returning the first one found or null; used to press the crop screen's save button by its
	 * label.
	 */
	private static Button button(View v, String text) {
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null) return b;
			}
		return null;
	}

	@Test
	public void everyFieldAndPhotoAreSavedAndShownBackEmptyNameRefused() throws Exception {
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		// Authentication 2 and full info are seeded so the screen starts as an already verified
		// doctor; after the save, authentication is expected to be 1.
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		// The same intent is reused for the second instance, so both open in the same mode.
		Intent start = new Intent().putExtra("from", "mainme");
		ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class, start).setup();
		EditUserInfoActivity a = c.get();
		assertTrue(StubServerApp.waitFor(() -> "王明".equals(text(a, R.id.realname_tv))));
		assertEquals("市第一人民医院", text(a, R.id.unit_tv));

		// An empty real name is refused on submit.
		type(open(a, R.id.realname_rl, EditRealNameActivity.class), R.id.edit_realname_et, "", R.id.personal_confirm_bt);
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

		// Photo: picked from the album, cropped, uploaded.
		File picked = new File(a.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		StubServerApp.tappable(a.findViewById(R.id.user_photo_iv)).performClick();
		// Tapping the photo opens a popup window; its pick button must launch the album with
		// ACTION_PICK.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The album result is delivered by hand with the file's Uri, which must make the profile
		// start the crop screen for a result.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent cropIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		button(crop.getWindow().getDecorView(), crop.getString(R.string.elveria_crop_save)).performClick();
		// The crop screen's own result code and data are passed back as the result of the crop
		// request, which completes the photo step.
		shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		type(open(a, R.id.realname_rl, EditRealNameActivity.class), R.id.edit_realname_et, "王晓明", R.id.personal_confirm_bt);
		type(open(a, R.id.nickname_rl, EditNicknameActivity.class), R.id.edit_nickname_et, "晓明医生", R.id.personal_confirm_bt);
		// Tapping the option is the whole step here; unlike type, no finish is asserted.
		open(a, R.id.sex_rl, EditSexActivity.class).findViewById(R.id.edit_sexf_tv).performClick();
		type(open(a, R.id.unit_rl, EditUnitActivity.class), R.id.edit_unit_et, "市中心医院", R.id.personal_confirm_bt);
		pick(open(a, R.id.department_rl, EditDepartmentActivity.class), R.id.edit_department_lv, "急诊科");
		pick(open(a, R.id.position_rl, EditPositionActivity.class), R.id.edit_position_lv, "主治医师");
		type(open(a, R.id.good_at_rl, EditGoodAtActivity.class), R.id.edit_goodat_et, "慢阻肺", R.id.personal_confirm_bt);
		// The introduction editor confirms with submit_btn rather than personal_confirm_bt.
		type(open(a, R.id.self_introduce_rl, EditIntroduceActivity.class), R.id.content_et, "急诊二十年。", R.id.submit_btn);

		MeTab meTab = new MeTab();
		// MeTab is registered only just before the save, so the model it catches comes from this
		// save.
		EventBus.getDefault().register(meTab);
		a.findViewById(R.id.submit_btn).performClick();
		assertTrue(StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
		// Half a second of main-looper time lets the work the screen schedules after the toast run
		// before the event and finish are checked.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The photo URL must come back as an upload path; the assertion message shows the actual
		// value if it does not.
		assertTrue(String.valueOf(meTab.refresh.userPhotoUrl), meTab.refresh.userPhotoUrl.startsWith("upload/"));
		// A changed identity goes back to review.
		assertEquals(1, meTab.refresh.authentication);
		assertTrue(a.isFinishing());
		// The first instance is torn down before the second is built, so the values checked below
		// cannot come from its views.
		c.pause().stop().destroy();

		EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class, start).setup().get();
		assertTrue(StubServerApp.waitFor(() -> "王晓明".equals(text(again, R.id.realname_tv))));
		assertEquals("晓明医生", text(again, R.id.nickname_tv));
		assertEquals("女", text(again, R.id.sex_tv));
		assertEquals("市中心医院", text(again, R.id.unit_tv));
		assertEquals("急诊科", text(again, R.id.department_tv));
		assertEquals("主治医师", text(again, R.id.position_tv));
		assertEquals("慢阻肺", text(again, R.id.good_at_tv));
		assertEquals("急诊二十年。", text(again, R.id.self_introduce_tv));
	}
}
