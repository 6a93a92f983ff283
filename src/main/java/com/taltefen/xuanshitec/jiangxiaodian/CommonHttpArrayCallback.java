package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;

import org.json.JSONArray;

final class CommonHttpArrayCallback extends p {
	CommonHttpArrayCallback(CommonHttpRequestActivity commonhttprequestactivity) {
		commonHttpActivity = commonhttprequestactivity;
	}

	public final void a(Object jsonResponse) {
		JSONArray jArray = (JSONArray) jsonResponse;
		CommonHttpRequestActivity.access$1200(commonHttpActivity,
				jArray.toString());
	}

	final CommonHttpRequestActivity commonHttpActivity;
}
