/*
 * Thread base that keeps the owning downloader and a context, which DownloadHandler clears when a
 * run ends.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;

class DownloadWorker extends Thread {
	DownloadWorker(final ProgressDownloader downloader) {
		this.downloader = downloader;
	}
	
	Context context;
	final ProgressDownloader downloader;
}
