/*
 * Turns a response back into JSON text and hands it to CommonHttpRequestActivity.showText; the
 * response must be a JSONArray, or the cast in a(Object) throws ClassCastException.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

import org.json.JSONArray;

final class CommonHttpArrayCallback extends p {
	CommonHttpArrayCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(Object jsonResponse) {
		CommonHttpRequestActivity.showText(commonHttpActivity,
				((JSONArray) jsonResponse).toString());
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
