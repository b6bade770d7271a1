/*
 * Drives the common-advice template screens end to end against the stub server application: the
 * list screen, the add screen and the edit screen, each built by Robolectric from the intent the
 * previous screen started. The preferences for user id, authentication level and full-info flag
 * are seeded first, since the list activity reads them and loads on setup. rows and row skip the
 * pull-to-refresh header and footer views so that positions count templates only. save fills the
 * title and content fields, taps the header's right button and waits for the save toast. The
 * single test adds a template with a picture, edits it with a second picture, then deletes it,
 * checking the list after each server round trip.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.util.PUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Common-advice templates: add with text and a picture, edit, delete, listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CommonActivityTest {

	/**
	 * The adapter count includes the header and footer views the pull-to-refresh list adds, so
	 * both are subtracted; for example, 3 adapter items with one header and one footer give 1
	 * template row.
	 */
	private static int rows(ListView lv) {
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/**
	 * Offsets by the header count so that index 0 is the first template and not a header view.
	 */
	private static CommonAdvice row(ListView lv, int i) {
		return (CommonAdvice) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
	}

	/**
	 * Expects an activity that has both text fields and a right_btn_tv header button, which the
	 * add and edit screens both have.
	 */
	private static void save(Activity edit, String title, String content) throws Exception {
		((EditText) edit.findViewById(R.id.commen_title_et)).setText(title);
		((EditText) edit.findViewById(R.id.commem_content_et)).setText(content);
		// The toast is reset so the wait cannot be satisfied by an older toast, such as the one
		// from the add screen's save when saving from the edit screen.
		ShadowToast.reset();
		StubServerApp.tappable(edit.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void addEditAndDeleteATemplate() throws Exception {
		// The preferences must be written before the list activity is built, because it loads on
		// setup.
		PUtil pUtil = PUtil.getInstance(RuntimeEnvironment.getApplication());
		pUtil.saveString("userId", "1001");
		pUtil.saveInt("authentication", 2);
		pUtil.saveBoolean("HASFULLINFO", true);
		CommonActivity list = Robolectric.buildActivity(CommonActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.commen_list_lv)).getRefreshableView();
		// Waiting until the loading view is hidden makes the zero-row check reflect the server's
		// empty answer rather than a list that is still loading.
		assertTrue(StubServerApp.waitFor(() -> list.findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE));
		assertEquals(0, rows(lv));

		// The header button starts AddCommonActivity, and that started intent is used to build the
		// add screen.
		StubServerApp.tappable(list.findViewById(R.id.right_btn_tv)).performClick();
		AddCommonActivity add = Robolectric.buildActivity(AddCommonActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// A real 64×64 JPEG in the cache directory gives the picker result a readable file path
		// for the app to upload.
		File pic = new File(add.getCacheDir(), "advice.jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Tapping the add-image view starts a picker for a result; the test answers it itself with
		// the file path under "select_result".
		StubServerApp.tappable(add.findViewById(R.id.add_iv)).performClick();
		Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
		ArrayList<String> picked = new ArrayList<>();
		picked.add(pic.getAbsolutePath());
		shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		save(add, "雾化用药", "每日两次雾化，饭后漱口。");
		// The list reloads after the save, so the new template appears only once the server round
		// trip is done.
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 1));
		assertEquals("雾化用药", row(lv, 0).getCommontitle());
		// An "upload/" prefix shows the picture name came back from the server upload and is not
		// the local path.
		assertTrue(row(lv, 0).getImgNames().startsWith("upload/"));

		// populateItems lays out the row views so getChildAt returns a real row; the header views
		// occupy the first child positions, so the first template is at the header count.
		shadowOf(lv).populateItems();
		lv.getChildAt(lv.getHeaderViewsCount()).performClick();
		EditCommonActivity edit = Robolectric.buildActivity(EditCommonActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("每日两次雾化，饭后漱口。", ((TextView) edit.findViewById(R.id.commem_content_et)).getText().toString());
		// The first image name is kept so that, after the edit, the test can show the stored
		// pictures changed.
		String first = row(lv, 0).getImgNames();
		// A second picture is picked next to the first (the save waits for a fresh upload).
		StubServerApp.tappable(edit.findViewById(R.id.add_iv)).performClick();
		chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The picker receives the current selection as "default_list"; copying it and appending
		// the new path gives a result holding the first picture plus the second.
		picked = new ArrayList<>(chooser.getStringArrayListExtra("default_list"));
		picked.add(pic.getAbsolutePath());
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		save(edit, "雾化用药", "每日三次雾化，饭后漱口。");
		// Both the count and the new content are awaited, because the row may still show the old
		// content until the list reloads.
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 1 && "每日三次雾化，饭后漱口。".equals(row(lv, 0).getContent())));
		assertTrue(row(lv, 0).getImgNames().startsWith("upload/"));
		// A different image name proves the edit produced a fresh upload instead of reusing the
		// first.
		assertTrue(!first.equals(row(lv, 0).getImgNames()));

		shadowOf(lv).populateItems();
		// A long click opens a delete confirmation, and its positive button confirms the deletion.
		lv.getChildAt(lv.getHeaderViewsCount()).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 0));
	}
}
