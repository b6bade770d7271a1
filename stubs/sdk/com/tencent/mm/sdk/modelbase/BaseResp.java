// Stand-in for the WeChat SDK (a host share service): a response from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
