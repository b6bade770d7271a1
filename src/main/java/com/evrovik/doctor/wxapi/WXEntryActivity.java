/*
 * Receives WeChat SDK requests and responses, passes each to the Umeng callback activity's own
 * handling first, then writes an error-level log entry noting the callback ran.
 */
package com.evrovik.doctor.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
	  @Override
	public void onResp(BaseResp resp) {
		  super.onResp(resp);
		  Log.e("onResp", "调用了onResp");
	}
	@Override
	public void onReq(BaseReq req) {
		  super.onReq(req);
		  Log.e("onReq","onReq");
		
	} 	  
}
