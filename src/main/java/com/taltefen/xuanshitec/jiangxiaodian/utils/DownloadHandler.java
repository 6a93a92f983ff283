/*
 * Runs the visible steps of an app package download on the Looper thread the handler was created
 * on, driven by numbered messages from DownloadThread and ProgressDownloader. 8000 starts the
 * dialog and notification, 8001 shows progress, 8002 closes the dialog and clears notifications,
 * 8003 installs the file, and 8099 and 8110 end a successful or failed run. All state lives in the
 * shared ProgressDownloader fields, and the settings key newApkIsDownloading records the phase as
 * 1 running, 2 done or 3 failed.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.taltefen.xuanshitec.jiangxiaodian.R;

final class DownloadHandler extends Handler {
	DownloadHandler(final ProgressDownloader downloader) {
		this.downloader = downloader;
	}

	/**
	 * Messages are handled in send order, so on success the thread's 8099, 8003 and 8002 run
	 * cleanup, install and dismissal in that sequence.
	 */
	@Override
	public final void handleMessage(final Message message) {
		SharedPreferences sharedPreferences;
		switch (message.what) {
		case 8000:
			Log.i("jdoe", "8000 run");
			// 更改当前状态为正在下载
			sharedPreferences = this.downloader.context.getSharedPreferences("settings", Context.MODE_APPEND);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("newApkIsDownloading", 1);
			editor.commit();

			try {
				this.downloader.dialog = new LoadingDialog(this.downloader.context);
				this.downloader.dialog.reset();
				this.downloader.dialog.showSafely();
			} catch (Exception ex) {
				Log.i("jdoe", "create dialog error" + ex.getMessage());
			}
			this.downloader.dialog.setMessage("0%");

			// notification bar
			if (this.downloader.notificationManager == null) {
				this.downloader.notificationManager = (NotificationManager) this.downloader.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			if (this.downloader.remoteViews == null) {
				this.downloader.remoteViews = new RemoteViews(this.downloader.context.getPackageName(),
						R.layout.view_notify_progress);
			}
			if (this.downloader.notificationBuilder == null) {
				this.downloader.notificationBuilder = new NotificationCompat.Builder(this.downloader.context)
						.setSmallIcon(R.drawable.jxd_launcher)
						.setContentTitle("JiangXiaoDian")
						.setContentText(
								this.downloader.context.getResources().getString(
										R.string.main_activity_update_now_download));
				this.downloader.notificationBuilder.setTicker(this.downloader.context.getResources().getString(
						R.string.main_activity_update_now_download));
			}
			this.downloader.remoteViews.setProgressBar(R.id.progressBar, 100, 0, false);
			this.downloader.remoteViews.setTextViewText(R.id.tv_progress, "0%");
			// Every later notify also uses id 0, so progress and failure updates replace this
			// entry rather than add new ones.
			this.downloader.notificationManager.notify(0, this.downloader.notificationBuilder.build());
			break;
		case 8001:
			// obj holds an Integer percentage from DownloadThread; the cast unboxes it, so any
			// other payload throws here.
			int progress = (int) message.obj;
			if (this.downloader.dialog != null && this.downloader.dialog.isShowing()) {
				this.downloader.dialog.setMessage(String.valueOf(progress) + "%");
			}

			// Relies on the builder and manager from 8000, which startDownload queues before
			// starting the worker, so it is handled before any 8001. The text becomes the download
			// string, a tab, then for example 37%.
			this.downloader.notificationBuilder.setProgress(100, progress, false);
			this.downloader.notificationBuilder.setContentText(this.downloader.context.getResources().getString(
					R.string.main_activity_update_now_download)
					+ "\t" + progress + "%");
			this.downloader.notificationManager.notify(0, this.downloader.notificationBuilder.build());
			break;
		case 8002:
			if (this.downloader.dialog != null) {
				this.downloader.dialog.dismiss();
				this.downloader.dialog = null;
			}
			// cancelAll removes every notification this app posted, not only id 0.
			if (this.downloader.notificationManager != null && this.downloader.notificationBuilder != null) {
				this.downloader.notificationManager.cancelAll();
			}
			break;
		case 8003:
			// 下载完成,安装
			AppUtils.installApk(this.downloader.context.getApplicationContext(), this.downloader.filePath);
			break;
		case 8099:
			sharedPreferences = this.downloader.context.getSharedPreferences("settings", Context.MODE_APPEND);
			editor = sharedPreferences.edit();
			editor.putInt("newApkIsDownloading", 2);
			editor.commit();
			// Dropping the thread reference lets startDownload on this object start a new thread
			// again.
			if (this.downloader.downloadThread != null) {
				this.downloader.downloadThread.context = null;
				this.downloader.downloadThread = null;
			}
			// With instance cleared, the next ProgressDownloader.create builds a fresh downloader.
			ProgressDownloader.instance = null;
			break;
		case 8110:
			// 下载失败,将下载状态改为3
			sharedPreferences = this.downloader.context.getSharedPreferences("settings", Context.MODE_APPEND);
			editor = sharedPreferences.edit();
			editor.putInt("newApkIsDownloading", 3);
			editor.commit();
			Toast.makeText(this.downloader.context, R.string.apk_download_fail, 2000).show();
			
			// The failure text replaces the id 0 entry only when a builder exists.
			if (this.downloader.notificationBuilder != null) {
				this.downloader.notificationBuilder.setContentText(this.downloader.context.getResources().getString(
						R.string.apk_download_fail));
				this.downloader.notificationManager.notify(0, this.downloader.notificationBuilder.build());
			}
			if (this.downloader.downloadThread != null) {
				this.downloader.downloadThread.context = null;
				this.downloader.downloadThread = null;
			}

			ProgressDownloader.instance = null;
			break;
		}
		super.handleMessage(message);
	}

	/**
	 * The downloader whose fields every case reads and writes.
	 */
	final ProgressDownloader downloader;

}
