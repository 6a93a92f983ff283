package com.taltefen.xuanshitec.jiangxiaodian;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import backend.BackendServer;

/**
 * The host settings that AppHost and the tests share: the backend stand-in on loopback, audio that plays,
 * and a fresh request queue (the app keeps it, and its answer cache, in statics that outlive one test's
 * application in the same sandbox).
 */
public final class HostSetup {

	private HostSetup() {
	}

	public static void prepare() {
		BackendServer.start();
		BackendServer.reset();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		try {
			java.lang.reflect.Field queue = JXDApplication.class.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			queue.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
