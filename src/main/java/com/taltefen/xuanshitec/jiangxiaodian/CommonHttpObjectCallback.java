/*
 * Turns a response back into JSON text and hands it to CommonHttpRequestActivity.showText; the
 * response must be a JSONObject, or the cast in a(Object) throws ClassCastException.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

import org.json.JSONObject;

final class CommonHttpObjectCallback extends p {
	CommonHttpObjectCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(Object jsonResponse) {
		CommonHttpRequestActivity.showText(commonHttpActivity,
				((JSONObject) jsonResponse).toString());
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
