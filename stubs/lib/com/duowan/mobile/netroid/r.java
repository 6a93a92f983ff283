// Stand-in for the netroid HTTP library: its debug log.
package com.duowan.mobile.netroid;

import android.util.Log;

public class r {
	public static void c(String message) {
		Log.d("netroid", message);
	}
}
