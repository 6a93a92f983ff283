/*
 * Builds and returns a Netroid object graph for a context and cache. A user agent is derived from
 * the app package, a stack class is chosen by API level, and stack, charset and cache are wired
 * into the returned object, on which a() is called first.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class NetroidRequestFactory {
	
	public static com.duowan.mobile.netroid.ad createRequestQueue(Context context, com.duowan.mobile.netroid.a.b cache) {
		String userAgent = "netroid/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// Yields "<package>/<versionCode>"; if the lookup throws NameNotFoundException, the
			// default "netroid/0" is kept.
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		com.duowan.mobile.netroid.c.c stack = null;
		// The stack class is chosen by whether the API level is at least 9 (Gingerbread).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			stack = new com.duowan.mobile.netroid.c.d(userAgent);
		} else {
			stack = new com.duowan.mobile.netroid.c.a(userAgent);
		}

		com.duowan.mobile.netroid.d.a network = new com.duowan.mobile.netroid.d.a(stack, "UTF-8");
		com.duowan.mobile.netroid.ad queue = new com.duowan.mobile.netroid.ad(network, cache);
		queue.a();
		return queue;
	}
}
