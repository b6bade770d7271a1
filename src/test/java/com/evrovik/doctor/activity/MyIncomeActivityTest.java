/*
 * Opens MyIncomeActivity as doctor 1001 and lets its main looper run for 300 ms of virtual time.
 * It then checks the income figure the stub server supplies for each kind, each written with two
 * decimals, that the progress bar was laid out with a height, and that the loading-failure panel
 * is hidden. A tap on the payment-account row must start PaymentAccountActivity.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import java.time.Duration;

/** My income: the doctor's income by kind (refunded orders left out) and the way to the bank cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class MyIncomeActivityTest {

	@Test
	public void showsIncomeByKindAndOpensPaymentAccounts() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
		// idleFor moves the paused main looper's clock forward, so work the screen posted with a
		// delay runs before the wait begins.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		TextView heart = (TextView) activity.findViewById(R.id.tv_income_heart);
		assertTrue(StubServerApp.waitFor(() -> "20.00".equals(heart.getText().toString())));
		assertEquals("50.00", ((TextView) activity.findViewById(R.id.tv_income_consult)).getText().toString());
		// A kind with no income still shows 0.00 and not an empty field.
		assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_income_online_class)).getText().toString());
		assertEquals("30.00", ((TextView) activity.findViewById(R.id.tv_income_unComplet)).getText().toString());
		assertTrue(activity.findViewById(R.id.incomeProgressBar).getHeight() > 0);
		assertFalse(activity.findViewById(R.id.rl_loadingFail).isShown());

		StubServerApp.tappable(activity.findViewById(R.id.rl_paymentAccount)).performClick();
		assertEquals(PaymentAccountActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
