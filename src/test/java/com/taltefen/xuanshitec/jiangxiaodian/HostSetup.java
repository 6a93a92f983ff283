package com.taltefen.xuanshitec.jiangxiaodian;

import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;

/** The host settings that AppHost and the tests share: the backend stand-in on loopback, and audio that plays. */
public final class HostSetup {

	private HostSetup() {
	}

	public static void prepare() {
		BackendServer.start();
		BackendServer.reset();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}
}
