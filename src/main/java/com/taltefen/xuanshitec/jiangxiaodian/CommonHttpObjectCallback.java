package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

import org.json.JSONObject;

final class CommonHttpObjectCallback extends p {
	CommonHttpObjectCallback(CommonHttpRequestActivity commonHttpActivity) {
		this.commonHttpActivity = commonHttpActivity;
	}

	public final void a(Object jsonResponse) {
		JSONObject jObject = (JSONObject) jsonResponse;
		CommonHttpRequestActivity.showText(commonHttpActivity,
				jObject.toString());
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
