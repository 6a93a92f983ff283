// Stand-in for the netroid HTTP library: the response delivery, which runs results on the main looper.
package com.duowan.mobile.netroid.d;

import android.os.Handler;
import android.os.Looper;

public class i {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void a(Runnable delivery) {
		handler.post(delivery);
	}
}
