/*
 * Passes the queue, delivery, resources and assets on to NetworkConfigBase and holds the
 * application reference.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.concurrent.TimeUnit;

final class NetConfig extends NetworkConfigBase {

	final JXDApplication application;

	NetConfig(JXDApplication application, com.duowan.mobile.netroid.ad queue,
			com.duowan.mobile.netroid.d.i delivery, Resources resources, AssetManager assets) {
		super(queue, delivery, resources, assets);
		this.application = application;
	}

	@Override
	public final void configureCache(com.duowan.mobile.netroid.b.a request) {
		// Each request given to this cache hook has a called on it with TimeUnit.DAYS and 10.
		request.a(TimeUnit.DAYS, 10);
	}
}
