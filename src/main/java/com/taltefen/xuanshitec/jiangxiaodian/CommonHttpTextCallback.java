package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

final class CommonHttpTextCallback extends p {
	CommonHttpTextCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(Object jsonResponse) {
		String jResponse = (String) jsonResponse;
		CommonHttpRequestActivity.showText(commonHttpActivity, jResponse);
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
