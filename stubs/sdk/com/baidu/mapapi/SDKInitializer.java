// Stand-in for the Baidu map SDK (a host map service): the map SDK needs no set-up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
