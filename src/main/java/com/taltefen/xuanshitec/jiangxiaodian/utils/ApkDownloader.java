package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;

/**
 * Downloads an APK with ProgressDownloader, which shows the progress and then asks to install it.
 */
public final class ApkDownloader {
	private final Context context;

	// The marker declares nothing, so nothing is reported back to it.
	public ApkDownloader(Context context, Marker marker) {
		this.context = context;
	}

	public void download(String url, String fileName) {
		ProgressDownloader.create(context, fileName, url, 0).startDownload();
	}
}
