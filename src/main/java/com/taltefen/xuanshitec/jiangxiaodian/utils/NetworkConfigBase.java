package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The image loader, letting the subclass set the cache of each image request.
 */
public abstract class NetworkConfigBase extends com.duowan.mobile.netroid.d.d {

	public NetworkConfigBase(com.duowan.mobile.netroid.ad queue, com.duowan.mobile.netroid.d.i delivery,
			Resources resources, AssetManager assets) {
		super(queue, delivery, resources, assets);
	}

	public abstract void configureCache(com.duowan.mobile.netroid.b.a request);

	@Override
	protected void a(com.duowan.mobile.netroid.b.a request) {
		configureCache(request);
	}
}
