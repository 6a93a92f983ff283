/*
 * Downloads the file at the downloader's url to local storage on a background thread and reports
 * back only through messages to the downloader's handler. The whole run holds
 * ProgressDownloader.lock, so two run bodies never overlap. Bytes stream in 1 KiB blocks with a
 * progress message each time the rounded percentage climbs by 4 or more; afterwards the file's
 * length against contentLength chooses success (8099 then 8003) or failure (8110), followed in
 * both cases by 8002.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import com.taltefen.xuanshitec.jiangxiaodian.storage.StoragePaths;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final class DownloadThread extends DownloadWorker {
	DownloadThread(final ProgressDownloader downloader) {
		super(downloader);
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		synchronized (ProgressDownloader.lock) {
			final BasicHttpParams params = new BasicHttpParams();
			// Connecting may take up to 4000 ms and each read up to 5000 ms; a timeout throws into
			// the catch below.
			HttpConnectionParams.setConnectionTimeout(params, 4000);
			HttpConnectionParams.setSoTimeout(params, 5000);

			HttpClient client = new DefaultHttpClient(params);
			HttpGet request = new HttpGet(this.downloader.url);

			File f = null;
			FileOutputStream fos = null;
			InputStream inStream = null;
			try {
				HttpEntity entity;
				entity = client.execute(request).getEntity();
				// Replaces the length given to create with the server's; HttpEntity gives a
				// negative value when the length is unknown.
				this.downloader.contentLength = entity.getContentLength();
				inStream = entity.getContent();
				
				Log.i("download","begin");
				if (inStream != null) {
					// With external storage mounted the file goes straight into its root;
					// otherwise StoragePaths.rootDir is created if absent and the file is made
					// there.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						f = new File(Environment.getExternalStorageDirectory(), this.downloader.fileName);
						Log.i("download",f.getName());
					} else {
						f = new File(StoragePaths.rootDir);
						if (!f.exists()) {
							f.mkdirs();
							Log.d("DOWNLAOD","mkdirs sucess:"+StoragePaths.rootDir);
						}
						
						f = new File(f.getAbsolutePath()+"/"+this.downloader.fileName);
						
						if(!f.exists())
						{
							f.createNewFile();
						}
					}

					// Set before writing so the 8003 install step finds the path.
					this.downloader.filePath = f.getAbsolutePath();
					// Opening this stream truncates any existing file of the same name, so a retry
					// starts from zero bytes.
					fos = new FileOutputStream(f);
 					
					final byte[] buf = new byte[1 << 10];
					double totals = 0;
					int len = -1;
					int progress = 0;
					int reportedProgress = 0;

					while (true) {
							len = inStream.read(buf);
							if (len == -1)
								break;
							fos.write(buf, 0, len);
							totals += len;

							// Example: 81,920 of 2,000,000 bytes gives 4.096, formatted as 4. A
							// negative length makes every value negative so none is reported; a
							// zero length gives infinity, whose formatted text fails to parse and
							// lands in the catch.
							progress = Integer.valueOf(new DecimalFormat("#").format(totals / this.downloader.contentLength
									* 100));

							// Report when progress has advanced by 4% or more
							if (progress >= reportedProgress + 4) {
								// Report progress stage
								final Message msg = new Message();
								msg.obj = progress;
								msg.what = 8001;
								this.downloader.handler.sendMessage(msg);
								reportedProgress = progress;
							}

					}
					// Without a content length from the server, the finished file's length is it.
					if (this.downloader.contentLength < 0)
						this.downloader.contentLength = (long) totals;
				}
			} catch (final Exception e) {
				Log.i("download",String.valueOf(e.getMessage()));
				downloader.handler.sendEmptyMessage(8110);
				e.printStackTrace();
				this.downloader.handler.sendEmptyMessage(8002);

			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null f, from no stream or an exception before the file was chosen, counts as
				// failure; 1,048,576 bytes written against a contentLength of 1,048,576 succeeds.
				if (f != null && f.length() == this.downloader.contentLength) {
					this.downloader.handler.sendEmptyMessage(8099);
					this.downloader.handler.sendEmptyMessage(8003);
				} else {
					if (f != null)
						Log.i("info",f.length()+":length" + this.downloader.contentLength + "totals" );
					this.downloader.handler.sendEmptyMessage(8110);
				}
				// Sent on every path after the outcome messages, so the dialog and notifications
				// close last.
				this.downloader.handler.sendEmptyMessage(8002);
				
			}
		}
	}

	final ProgressDownloader downloader;
}
