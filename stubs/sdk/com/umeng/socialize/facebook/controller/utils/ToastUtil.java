// Stand-in for the Umeng share SDK's toast helper: shows a real short Toast.
package com.umeng.socialize.facebook.controller.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
