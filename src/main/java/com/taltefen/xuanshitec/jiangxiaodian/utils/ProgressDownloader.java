/*
 * Keeps one downloader for an app package download in a static instance shared with
 * DownloadHandler and DownloadThread. create builds it only when none exists, startDownload queues
 * the 8000 setup message and then starts one DownloadThread, and the handler clears the instance
 * when a run succeeds or fails.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public final class ProgressDownloader {
	static ProgressDownloader instance = null;
	
	DownloadWorker downloadThread;
	/**
	 * DownloadThread holds this for its whole run.
	 */
	public static final Object lock = new Object();
	RemoteViews remoteViews = null;
	NotificationManager notificationManager = null;
	NotificationCompat.Builder notificationBuilder;
	LoadingDialog dialog;
	Context context;
	Handler handler;
	String filePath = "";
	String url;
	String fileName;
	long contentLength;

	private ProgressDownloader(Context context, String fileName, String url, long fileLength) {
		this.context = context;
		this.fileName = fileName;
		this.url = url;
		this.contentLength = fileLength;

		// Constructing a Handler on a thread without a Looper throws; the catch logs it and leaves
		// handler null.
		try {
			this.handler = new DownloadHandler(this);
		} catch (Exception ex) {
			Logger.logInfo("ProgressDownloader", ex.getMessage());
		}
	}

	public static ProgressDownloader getInstance() {
		return instance;
	}

	/**
	 * Later calls return the existing instance with its first arguments until the handler clears
	 * it.
	 */
	public static ProgressDownloader create(Context context, String fileName, String url, long fileLength) {
		if (ProgressDownloader.instance == null) {
			ProgressDownloader.instance = new ProgressDownloader(context, fileName, url, fileLength);
		}
		return ProgressDownloader.instance;
	}

	public final void startDownload() {
		if (this.downloadThread == null) {
			// Queued before the thread starts, so the handler builds the dialog and notification
			// before any progress message.
			this.handler.sendEmptyMessage(8000);
			this.downloadThread = new DownloadThread(this);
			this.downloadThread.context = this.context;
			this.downloadThread.start();
		}
	}

	public final void showProgress() {
		
		try
		{
			// Shows a dialog that exists but is hidden; with no dialog or one already showing and
			// no thread, sets the status to 3.
			if (this.dialog != null && !this.dialog.isShowing()) {
				this.dialog.show();
			}
			else if ( this.downloadThread == null) {
							SharedPreferences sharedPreferences = this.context.getSharedPreferences("settings",
							Context.MODE_APPEND);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("newApkIsDownloading", 3);
					editor.commit();
			}	
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
	}

}
