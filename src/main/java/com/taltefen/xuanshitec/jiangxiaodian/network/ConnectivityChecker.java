/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service afresh on each isConnected call.
 */
package com.taltefen.xuanshitec.jiangxiaodian.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker {
	private final Context context;

	public ConnectivityChecker(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
