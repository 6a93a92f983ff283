/*
 * Keeps the running Application in a static field set in onCreate, and builds the network request
 * queue and image loader lazily from it, so any code can reach them through static getters. It
 * also reads and writes the first-login flag in the "settings" preferences.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app: holds the one request queue and image loader, and the first-login setting.
 */
public class JXDApplication extends Application {
	private static JXDApplication instance;
	private static com.duowan.mobile.netroid.ad requestQueue;
	private static com.duowan.mobile.netroid.d.d imageLoader;
	private static boolean dataUpdated;
	private static Boolean retaking = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static JXDApplication getInstance() {
		return instance;
	}

	/** Makes the request queue and image loader on the first call only. */
	public static synchronized void init() {
		// Being synchronized, this check still yields only one queue when threads race into the
		// first call; everything here reads instance, so onCreate must have run first.
		if (requestQueue == null) {
			requestQueue = NetroidRequestFactory.createRequestQueue(instance, new com.duowan.mobile.netroid.a.b());
			imageLoader = new NetConfig(instance, requestQueue, new com.duowan.mobile.netroid.d.i(),
					instance.getResources(), instance.getAssets());
		}
	}

	public static com.duowan.mobile.netroid.ad getRequestQueue() {
		init();
		return requestQueue;
	}

	public static com.duowan.mobile.netroid.d.d getImageLoader() {
		init();
		return imageLoader;
	}

	public static boolean isFirstLogin() {
		// A missing key reads as true, so a fresh install counts as a first login.
		return instance.getSharedPreferences("settings", Context.MODE_APPEND).getBoolean("FIRSTLOGIN", true);
	}

	public static void setFirstLogin(Boolean firstLogin) {
		instance.getSharedPreferences("settings", Context.MODE_APPEND).edit().putBoolean("FIRSTLOGIN", firstLogin).commit();
	}

	public static void setDataUpdated(boolean updated) {
		dataUpdated = updated;
	}

	public static void setRetaking(Boolean retaking) {
		JXDApplication.retaking = retaking;
	}
}
