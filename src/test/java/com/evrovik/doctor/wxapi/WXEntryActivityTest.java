/*
 * Robolectric test that the manifest declares WXEntryActivity under the package and class name
 * that WeChat targets. It resolves an explicit component intent through the package manager and
 * launches the activity with that same intent. It then checks that the activity is not finishing
 * until onResp is called.
 */
package com.evrovik.doctor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat finds the callback by package and class name; a response ends it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void weChatFindsTheCallbackAndAResponseEndsIt() {
		Intent fromWeChat = new Intent().setComponent(
				new ComponentName("com.evrovik.doctor", "com.evrovik.doctor.wxapi.WXEntryActivity"));
		// resolveActivity returns null when nothing is declared under that component, so the
		// chained .activityInfo would then fail with an exception.
		assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(fromWeChat, 0).activityInfo.name);

		WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
		assertFalse(callback.isFinishing());
		// An empty anonymous BaseResp is enough: the activity finishes whatever the response
		// holds.
		callback.onResp(new BaseResp() {
		});
		assertTrue(callback.isFinishing());
	}
}
