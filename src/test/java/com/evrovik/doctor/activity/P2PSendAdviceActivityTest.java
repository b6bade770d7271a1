/*
 * Drives the one-to-one follow-up chat with patient account 2001. open builds the chat activity
 * for that account; the test seeds the patient's nickname in the NIM user service, waits for the
 * tip text shown when no free follow-up exists, fills the dialog with 7 days and confirms. The
 * save result arrives through EventBus into the saved field, after which a second chat instance
 * shows the time left, and sending text is checked by querying the newest message of the session.
 */
package com.evrovik.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.StubServerApp;
import com.evrovik.doctor.mode.FreeFlupSaveModel;
import com.evrovik.doctor.util.PUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Follow-up chat with a patient: without free follow-up the tip asks for a condition; once 7 days
 * are set the time left shows and the advice reaches the patient's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class P2PSendAdviceActivityTest {

	/**
	 * Written by onEventMainThread when the follow-up save event is posted; null until then, which
	 * is what the wait below polls.
	 */
	private FreeFlupSaveModel saved;

	/**
	 * EventBus of this package finds subscriber methods by the onEventMainThread name, so the name
	 * and public access are what make registration pick it up.
	 */
	public void onEventMainThread(FreeFlupSaveModel model) {
		saved = model;
	}

	/**
	 * The account extra selects the patient whose chat opens; every call builds a new activity.
	 */
	private static P2PSendAdviceActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PSendAdviceActivity.class)
				.putExtra("account", "2001");
		return Robolectric.buildActivity(P2PSendAdviceActivity.class, intent).setup().get();
	}

	@Test
	public void settingSevenDaysLetsTheDoctorSendAdvice() throws Exception {
		PUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("userId", "1001");
		// Seeds the nickname so the header can read it as "张伟 随访".
		NIMClient.getService(UserService.class).putUser(new NimUserInfo("2001", "张伟", ""));
		P2PSendAdviceActivity activity = open();
		assertEquals("张伟 随访", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
		TextView left = (TextView) activity.findViewById(R.id.tv_surplustimes);
		assertTrue(StubServerApp.waitFor(() -> "您还未给该患者设置过免费随访".equals(left.getText().toString())));

		// The latest dialog is the one the screen showed along with the no-follow-up tip.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		tip.findViewById(R.id.rb_freeFlupDays).performClick();
		((EditText) tip.findViewById(R.id.et_freeFlupValue)).setText("7");
		// Registered just before the confirm click so the event posted for this save is caught,
		// and unregistered right after it arrives.
		EventBus.getDefault().register(this);
		tip.findViewById(R.id.btn_freeFlupConfirm).performClick();
		// The dialog closes on the click itself, before any server reply.
		assertFalse(tip.isShowing());
		assertTrue(StubServerApp.waitFor(() -> saved != null));
		EventBus.getDefault().unregister(this);
		// isSuccess comes from the saved event, so it reflects the server's answer to the 7-day
		// setting.
		assertTrue(saved.isSuccess);

		// A fresh chat loads the follow-up state again; the time-left prefix appears only once the
		// server holds the setting.
		P2PSendAdviceActivity again = open();
		TextView leftAgain = (TextView) again.findViewById(R.id.tv_surplustimes);
		assertTrue(StubServerApp.waitFor(() -> leftAgain.getText().toString().startsWith("患者回复或咨询还剩：")));

		((EditText) again.findViewById(R.id.editTextMessage)).setText("按时用药，一周后复查");
		again.findViewById(R.id.buttonSendMessage).performClick();
		List<String> sent = new ArrayList<>();
		// Offset 0 and limit 1 ask for the newest message in the P2P session with 2001.
		NIMClient.getService(MsgService.class).queryMessageList("2001", SessionTypeEnum.P2P, 0, 1)
				.setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
					@Override
					public void onResult(int code, List<IMMessage> result, Throwable exception) {
						// Assumes the query returns at least one message; the callback may run
						// later, so the list is polled below.
						sent.add(result.get(0).getContent());
					}
				});
		assertTrue(StubServerApp.waitFor(() -> sent.contains("按时用药，一周后复查")));
	}
}
