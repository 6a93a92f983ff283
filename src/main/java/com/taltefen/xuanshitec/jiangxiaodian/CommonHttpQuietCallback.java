/*
 * Passes a String response to CommonHttpRequestActivity.showText, while a(q) is overridden with an
 * empty body, so nothing runs there, not even the superclass version.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

final class CommonHttpQuietCallback extends p {
	CommonHttpQuietCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(q error) {
		
	}

	public final void a(Object jsonResponse) {
		CommonHttpRequestActivity.showText(commonHttpActivity, (String) jsonResponse);
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
