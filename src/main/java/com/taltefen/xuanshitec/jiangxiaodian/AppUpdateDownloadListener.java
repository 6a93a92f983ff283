/*
 * Marker implementation that AppUpdateCallback hands to ApkDownloader; it only keeps a reference
 * to that callback and defines no methods of its own.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.taltefen.xuanshitec.jiangxiaodian.utils.Marker;

final class AppUpdateDownloadListener implements Marker {
	AppUpdateDownloadListener(AppUpdateCallback appUpdateCallback) {
		this.appUpdateCallback = appUpdateCallback;
	}

	final AppUpdateCallback appUpdateCallback;
}
