/*
 * Opens the proper-medication list for user 1001, which shows two pieces, and follows the first
 * one. The click starts RightMedicationDetailActivity with cmsid 501. The detail shows a date and
 * a read count and loads a page URL built from that id. The right button opens a PopupWindow menu
 * whose collect item sends the collect request. Opening the menu again shows the collected label,
 * and its share item passes the piece's title to ShareAction.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.util.PUtil;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Proper medication: the pieces, one piece's detail (its read counted), collecting and sharing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class RightMedicationActivityTest {

	@Test
	public void opensPieceCountsReadCollectsAndShares() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		RightMedicationActivity activity = Robolectric.buildActivity(RightMedicationActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.right_medication_lv);
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() == 2));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The default of -1 makes a missing extra fail; position 0 must carry piece id 501.
		assertEquals(501L, open.getLongExtra("cmsid", -1));

		RightMedicationDetailActivity detail = Robolectric.buildActivity(RightMedicationDetailActivity.class, open).setup().get();
		TextView info = (TextView) detail.findViewById(R.id.rm_info_tv);
		// The info line joins the date and the read count with two spaces.
		assertTrue(StubServerApp.waitFor(() -> "2016-06-05  61阅读".equals(info.getText().toString())));
		WebView page = (WebView) detail.findViewById(R.id.rm_content_wv);
		// The loaded page URL ends in the piece id, 501.
		assertEquals("http://app.example:8071/julu/class/501.html", shadowOf(page).getLastLoadedUrl());

		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		// getLatestPopupWindow returns the popup shown last, which here is the menu just opened by
		// the right button.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.collect_tv).performClick();
		assertTrue(StubServerApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

		// The menu now says collected; sharing hands the piece to the share SDK.
		StubServerApp.tappable(detail.findViewById(R.id.right_btn_tv)).performClick();
		// Fetched again after the second tap, so the text read comes from the menu shown after
		// collecting.
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("已收藏", ((TextView) menu.getContentView().findViewById(R.id.collect_tv)).getText().toString());
		menu.getContentView().findViewById(R.id.share_tv).performClick();
		assertEquals("吸入剂的正确用法", ShareAction.last().getTitle());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
