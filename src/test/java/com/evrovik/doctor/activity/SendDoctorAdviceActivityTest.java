/*
 * Opens SendDoctorAdviceActivity from a patient's details screen and checks the empty history. It
 * then sends one text advice and one picture advice and reads both back from the history. The
 * static helpers history, advice, rows and sendPicture are package-visible, so other tests can
 * drive the same screen with them. sendPicture plays the picker round trip by hand, in this order:
 * the advice screen's request to SendPicSelectorActivity, that screen's request to the multi-image
 * picker, and each result passed back with receiveResult.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.dao.DoctorAdvice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Advice to one patient as text and as a picture from the picker; the history lists both from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class SendDoctorAdviceActivityTest {

	/** A 1x1 PNG. */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	/**
	 * The history is the refreshable ListView inside the pull-to-refresh wrapper; the header views
	 * it may carry are why the helpers below offset by getHeaderViewsCount.
	 */
	static ListView history(Activity advice) {
		return ((PullToRefreshListView) advice.findViewById(R.id.common_list_lv)).getRefreshableView();
	}

	/** The advice shown in the history, oldest first (the adapter lists the server's newest-first rows reversed). */
	static DoctorAdvice advice(ListView lv, int i) {
		// Index i counts data rows only, so i = 0 is the first row after the headers.
		return (DoctorAdvice) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
	}

	static int rows(ListView lv) {
		// Counts data rows only. For example, an adapter count of 3 with one header and one footer
		// gives 1.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Writes a picture into the Pictures folder, picks it in the picker and sends it from SendPicSelectorActivity. */
	static void sendPicture(Activity advice, int pickViewId) throws Exception {
		// The picture is written under the public Pictures directory before the picker opens, so
		// the picker's grid has an entry at position 0.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "advice.png"))) {
			out.write(PNG);
		}
		StubServerApp.tappable(advice.findViewById(pickViewId)).performClick();
		// Each started-for-result intent is kept, because the same intent is later passed to
		// receiveResult to route the result to the screen that asked for it.
		ShadowActivity.IntentForResult toSelector = shadowOf(advice).getNextStartedActivityForResult();
		SendPicSelectorActivity selector = Robolectric.buildActivity(SendPicSelectorActivity.class, toSelector.intent).setup().get();
		ShadowActivity.IntentForResult toPicker = shadowOf(selector).getNextStartedActivityForResult();
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, toPicker.intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.mis_grid);
		// Selects the first image in the grid; commit then sets the picker's result code and
		// intent.
		grid.performItemClick(null, 0, 0);
		picker.findViewById(R.id.mis_commit).performClick();
		// Activities built separately with Robolectric are not linked, so the picker's result is
		// handed to the selector explicitly.
		shadowOf(selector).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		selector.findViewById(R.id.pic_submit_btn).performClick();
		// The selector's result is read only after it finishes, which happens once its submit
		// completes.
		assertTrue(StubServerApp.waitFor(selector::isFinishing));
		// Passing the selector's result to the advice screen is the step after which the history
		// is expected to reach two rows.
		shadowOf(advice).receiveResult(toSelector.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
	}

	@Test
	public void sendsTextAndPictureAdviceAndListsBoth() throws Exception {
		PatientDetailsActivity details = PatientScreens.details("张伟");
		SendDoctorAdviceActivity advice = PatientScreens.open(details, R.id.doctor_advice_bt, SendDoctorAdviceActivity.class);
		ListView lv = history(advice);
		// Waits for the first load to end, shown by the loading view leaving VISIBLE, before
		// checking the empty state.
		assertTrue(StubServerApp.waitFor(() -> advice.findViewById(R.id.loadingView).getVisibility() != android.view.View.VISIBLE));
		assertEquals(0, rows(lv));
		assertEquals(android.view.View.VISIBLE, advice.findViewById(R.id.no_doctoradvice_ll).getVisibility());

		((EditText) advice.findViewById(R.id.doctoradvice_content_et)).setText("  按时吸入布地奈德，每日两次。 ");
		// The typed content has leading and trailing spaces; the listed advice is expected with
		// them trimmed.
		StubServerApp.tappable(advice.findViewById(R.id.send_bt)).performClick();
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 1));
		assertEquals("按时吸入布地奈德，每日两次。", advice(lv, 0).getContent());
		// View type 1 marks a text row, unlike the picture row's type 0 checked below.
		assertEquals(1, lv.getAdapter().getItemViewType(lv.getHeaderViewsCount()));
		// The first advice replaces the 'no advice' view.
		assertEquals(android.view.View.GONE, advice.findViewById(R.id.no_doctoradvice_ll).getVisibility());

		sendPicture(advice, R.id.doctoradvice_pic_ll);
		assertTrue(StubServerApp.waitFor(() -> rows(lv) == 2));
		// The adapter draws a picture row (view type 0) for the uploaded picture.
		assertEquals(0, lv.getAdapter().getItemViewType(lv.getHeaderViewsCount() + 1));
		// A picture advice holds the uploaded picture's http address as its content.
		assertTrue(advice(lv, 1).getContent().startsWith("http://"));
		// The text advice stays at position 0, so the picture row is added after it in
		// oldest-first order.
		assertEquals("按时吸入布地奈德，每日两次。", advice(lv, 0).getContent());
	}
}
