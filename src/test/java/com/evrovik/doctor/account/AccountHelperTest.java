/*
 * Checks what AccountHelper reads from the stored login (user id, account and password hash) and
 * which stored "authentication" value counts as an approved doctor.
 */
package com.evrovik.doctor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

	@Test
	public void readsTheLoggedInDoctor() {
		PUtil store = PUtil.getInstance(RuntimeEnvironment.getApplication());
		// With nothing stored yet, both the user id and the hash suffix read as empty strings.
		assertEquals("", AccountHelper.getUserId());
		assertEquals("", AccountHelper.getHashSuffix());

		store.saveString("userId", "42");
		store.saveString("loginName", "13800000000");
		store.saveString("loginPassword", Util.md5("secret"));
		assertEquals("42", AccountHelper.getUserId());
		// The account comes from the stored userId ("42"), not from loginName.
		assertEquals("42", AccountHelper.getAccount());
		assertEquals(Util.md5("secret"), AccountHelper.getHashSuffix());
	}

	@Test
	public void onlyAnApprovedDoctorIsAuthenticated() {
		PUtil store = PUtil.getInstance(RuntimeEnvironment.getApplication());
		assertFalse(AccountHelper.isAuthenticated());
		// Of the values tried (unset, 1 and 2), only 2 makes the doctor authenticated.
		store.saveInt("authentication", 1);
		assertFalse(AccountHelper.isAuthenticated());
		store.saveInt("authentication", 2);
		assertTrue(AccountHelper.isAuthenticated());
	}
}
