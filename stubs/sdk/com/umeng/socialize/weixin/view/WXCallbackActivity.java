// Stand-in for the Umeng share SDK's WeChat callback screen (a host share service): WeChat is not
// here to start it with a request or response, so nothing is handed to it on start; a request or
// response given to onReq/onResp ends it, as the SDK does once it has passed the result on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

	public void onReq(BaseReq req) {
		finish();
	}

	public void onResp(BaseResp resp) {
		finish();
	}
}
