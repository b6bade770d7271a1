// Stand-in for the Umeng share SDK (a host share service), old API: no platform sign-in is set up
// here, so no request code belongs to a sign-in handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private static final SocializeConfig INSTANCE = new SocializeConfig();

	public static SocializeConfig getSocializeConfig() {
		return INSTANCE;
	}

	/** The sign-in handler that started the activity with this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
