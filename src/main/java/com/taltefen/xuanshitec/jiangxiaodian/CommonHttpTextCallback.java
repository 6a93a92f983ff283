/*
 * Passes a String response straight to CommonHttpRequestActivity.showText; a response of any other
 * type fails the cast with ClassCastException.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

final class CommonHttpTextCallback extends p {
	CommonHttpTextCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(Object jsonResponse) {
		CommonHttpRequestActivity.showText(commonHttpActivity, (String) jsonResponse);
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
