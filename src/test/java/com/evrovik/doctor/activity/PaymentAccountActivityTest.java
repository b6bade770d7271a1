/*
 * Covers bank card management for user 1002. Before each test the login name and password are
 * stored. The first test confirms the password, binds a card through the add-card form and the
 * bank chooser, sees it listed, then removes it after a second password check, checking both the
 * stub server's cards and the empty-state view. The second test enters a different password and
 * checks that the dialog stays open and no form is started.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.util.PUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Bank cards: after the login password is checked a new card is bound through the add-card form
 * and listed, and a listed card is removed after the password again; a wrong password goes no further.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class PaymentAccountActivityTest {

	@Before
	public void logIn() {
		PUtil store = PUtil.getInstance(RuntimeEnvironment.getApplication());
		store.saveString("userId", "1002");
		store.saveString(Constant.USER_NAME, "13800000002");
		store.saveString(Constant.USER_PASSWORD, "123456");
	}

	@Test
	public void bindsCardThenRemovesIt() throws Exception {
		PaymentAccountActivity activity = Robolectric.buildActivity(PaymentAccountActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.bankAccountListView)).getRefreshableView();
		// Adding a card first shows the password dialog instead of opening the form.
		activity.findViewById(R.id.btn_addAccount).performClick();
		confirmPassword("123456");
		// The form is started only after the password check, so the test waits for a
		// started-for-result intent to appear.
		assertTrue(StubServerApp.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
		Intent addIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AddBankCardActivity.class.getName(), addIntent.getComponent().getClassName());

		AddBankCardActivity form = Robolectric.buildActivity(AddBankCardActivity.class, addIntent).setup().get();
		form.findViewById(R.id.tv_openingBank).performClick();
		// Tapping the bank field starts the bank chooser for a result instead of offering a list
		// in place.
		Intent chooseIntent = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(ChooseOpeningBank.class.getName(), chooseIntent.getComponent().getClassName());
		// Stands in for the chooser's reply, passing the bank name as the "bank" extra with result
		// code 1.
		shadowOf(form).receiveResult(chooseIntent, 1, new Intent().putExtra("bank", "招商银行"));
		((EditText) form.findViewById(R.id.et_cardNumber)).setText("6225880199998888");
		form.findViewById(R.id.btn_submitCard).performClick();
		assertTrue(StubServerApp.waitFor(form::isFinishing));
		// The card is checked on the stub server itself, as the first card stored for 1002.
		assertEquals("招商银行", StubServer.bankCards("1002").get(0).getString("bankname"));

		// Returns to the list screen with RESULT_CANCELED; the list is still expected to reload
		// and show the new card.
		shadowOf(activity).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		// Header rows are subtracted so only card rows are counted.
		assertTrue(StubServerApp.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1));
		// The row is built straight from the adapter at the first data position, not taken from
		// the drawn list.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// Only the last four digits of 6225880199998888 are shown, after four stars.
		assertEquals("**** 8888", ((TextView) row.findViewById(R.id.tv_bankAccountNumber)).getText().toString());

		row.findViewById(R.id.btn_bankAccountRemove).performClick();
		// Removing a card asks for the password again, through the same dialog fields.
		confirmPassword("123456");
		// Both the server's card list and the empty-state view are checked in one condition.
		assertTrue(StubServerApp.waitFor(() -> StubServer.bankCards("1002").isEmpty()
				&& activity.findViewById(R.id.no_paymentAccount_rl).getVisibility() == View.VISIBLE));
	}

	@Test
	public void wrongPasswordOpensNoCardForm() throws Exception {
		PaymentAccountActivity activity = Robolectric.buildActivity(PaymentAccountActivity.class).setup().get();
		activity.findViewById(R.id.btn_addAccount).performClick();
		Dialog dialog = confirmPassword("654321");
		// About a second of idling in 20 ms steps lets any reply be handled, since a refusal gives
		// nothing to wait for.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The dialog stays open after the mismatched password.
		assertTrue(dialog.isShowing());
		// No started-for-result intent means the add-card form was never opened.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	/**
	 * Fills and confirms whichever dialog was shown last, and returns it so callers can check it
	 * afterwards.
	 */
	private static Dialog confirmPassword(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_addAccountPassword)).setText(password);
		dialog.findViewById(R.id.btn_addAccountConfirm).performClick();
		return dialog;
	}
}
