// Stand-in for the neusoft library's logger: hands on to android.util.Log.
package com.neusoft.app.util;

import android.util.Log;

public class LogUtil {
	public static void e(String msg) {
		Log.e("LogUtil", msg);
	}
}
