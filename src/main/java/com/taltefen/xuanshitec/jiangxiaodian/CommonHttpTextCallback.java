package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

final class CommonHttpTextCallback extends p {
	CommonHttpTextCallback(CommonHttpRequestActivity commonhttprequestactivity) {
		commonHttpActivity = commonhttprequestactivity;
	}

	public final void a(Object jsonResponse) {
		String jResponse = (String) jsonResponse;
		CommonHttpRequestActivity.showText(commonHttpActivity, jResponse);
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
