/*
 * Builds a network request through the Netroid library that carries a map of parameters and, when
 * a response arrives, saves any openid and openkey headers through AppUtils before handing the
 * response to super.a. The override of j returns the stored map. The three-argument constructor
 * leaves context null, and that null is what AppUtils receives for a matching header.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class LoginRequest extends com.duowan.mobile.netroid.b.e {
	private Context context;
	public LoginRequest(String url, Context context, Map<String, String> params, com.duowan.mobile.netroid.p<String> listener) {
		super(1, url, listener);
		this.params = params;
		this.context = context;
	}

	public LoginRequest(String url, Map<String, String> params,
			com.duowan.mobile.netroid.p<String> listener) {
		super(1, url, listener);
		this.params = params;
	}

	private Map<String, String> params;

	@Override
	public final byte[] a(HttpResponse httpResponse, com.duowan.mobile.netroid.e networkResponse) {
		// 处理头信息
		Header[] heads = httpResponse.getAllHeaders();
		// Each matching header makes its own call, in header order, so with repeats the last value
		// is set last.
		for (Header head : heads) {
			if (head.getName().equals("openid")) {
				AppUtils.setOpenId(context,head.getValue());
			}
			if (head.getName().equals("openkey")) {
				AppUtils.setOpenKey(context, head.getValue());
			}
		}

		return super.a(httpResponse, networkResponse);
	}

	@Override
	public final Map<String, String> j() {
		return params;
	}

}
