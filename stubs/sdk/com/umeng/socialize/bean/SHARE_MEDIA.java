// Stand-in for the Umeng share SDK (a host share service): the platforms the app's share screen offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
