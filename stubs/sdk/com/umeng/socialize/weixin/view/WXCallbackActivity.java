// Stand-in for the Umeng share SDK's WeChat callback screen (a host share service): WeChat is not
// here, so it is started with nothing to hand on; a request or response it is given ends it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onReq(BaseReq req) {
		finish();
	}

	public void onResp(BaseResp resp) {
		finish();
	}
}
