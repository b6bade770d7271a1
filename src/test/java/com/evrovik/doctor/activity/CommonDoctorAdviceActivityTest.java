/*
 * Checks that a template saved on AddCommonActivity appears in the picker opened from a patient's
 * advice screen, that picking it sends it into that patient's advice thread, and that once it is
 * deleted on CommonActivity the picker offers nothing. PatientScreens handles login and opening
 * screens from a button, and the row and history helpers come from SendDoctorAdviceActivityTest.
 * The steps share stub-server state and must run in this order. The template has to exist before
 * the picker loads, and the deletion has to finish before the picker is reopened.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A saved common-advice template is picked and sent to a patient; once deleted, it is no longer offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class CommonDoctorAdviceActivityTest {

	/**
	 * The picker and the doctor's own template screen both use the commen_list_lv id, so one
	 * helper serves both.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.commen_list_lv)).getRefreshableView();
	}

	@Test
	public void sendsAPickedTemplateAndNoLongerOffersItOnceDeleted() throws Exception {
		PatientScreens.logIn();
		// Built without an intent; the add screen saves a template on its own.
		AddCommonActivity add = Robolectric.buildActivity(AddCommonActivity.class).setup().get();
		((EditText) add.findViewById(R.id.commen_title_et)).setText("复诊提醒");
		((EditText) add.findViewById(R.id.commem_content_et)).setText("两周后门诊复查肺功能。");
		StubServerApp.tappable(add.findViewById(R.id.right_btn_tv)).performClick();
		assertTrue(StubServerApp.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));

		PatientDetailsActivity details = PatientScreens.details("张伟");
		SendDoctorAdviceActivity advice = PatientScreens.open(details, R.id.doctor_advice_bt, SendDoctorAdviceActivity.class);
		StubServerApp.tappable(advice.findViewById(R.id.commonadvice_ll));
		CommonDoctorAdviceActivity picker = PatientScreens.open(advice, R.id.commonadvice_ll, CommonDoctorAdviceActivity.class);
		ListView templates = list(picker);
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(templates) == 1));
		shadowOf(templates).populateItems();
		// The position passed includes the header views, matching the adapter position an
		// item-click listener receives.
		templates.performItemClick(templates.getChildAt(templates.getHeaderViewsCount()), templates.getHeaderViewsCount(), 0);
		// The picker finishes after sending the chosen template.
		assertTrue(StubServerApp.waitFor(picker::isFinishing));
		ListView history = SendDoctorAdviceActivityTest.history(advice);
		// The sent template makes the advice thread reload from the server.
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(history) == 1));
		assertEquals("两周后门诊复查肺功能。", SendDoctorAdviceActivityTest.advice(history, 0).getContent());

		// The doctor's own template list is opened separately, to delete the template that was
		// just sent.
		CommonActivity mine = Robolectric.buildActivity(CommonActivity.class).setup().get();
		ListView own = list(mine);
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(own) == 1));
		shadowOf(own).populateItems();
		own.getChildAt(own.getHeaderViewsCount()).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StubServerApp.waitFor(() -> SendDoctorAdviceActivityTest.rows(own) == 0));

		// The toast is reset so that the empty-list message has to come from the reopened picker.
		ShadowToast.reset();
		CommonDoctorAdviceActivity again = PatientScreens.open(advice, R.id.commonadvice_ll, CommonDoctorAdviceActivity.class);
		assertTrue(StubServerApp.waitFor(() -> "您还没有添加任何数据".equals(ShadowToast.getTextOfLatestToast())));
		// Zero rows confirm that the toast matches an actually empty list.
		assertEquals(0, SendDoctorAdviceActivityTest.rows(list(again)));
	}
}
