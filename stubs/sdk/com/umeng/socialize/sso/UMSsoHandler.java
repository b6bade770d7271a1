// Stand-in for the Umeng share SDK (a host share service): a platform sign-in that takes the result
// of the activity it started.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
