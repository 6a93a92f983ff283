// Stand-in for the netroid HTTP library: the string request (method 0 GET, 1 POST); the body is
// decoded with the network's charset.
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

import java.io.UnsupportedEncodingException;

public class e extends o<String> {
	public e(int method, String url, p<String> listener) {
		super(method, url, listener);
	}

	public e(String url, p<String> listener) {
		this(0, url, listener);
	}

	@Override
	protected String b(com.duowan.mobile.netroid.e response) throws q {
		try {
			return new String(response.data, response.charset);
		} catch (UnsupportedEncodingException ex) {
			throw new q(ex);
		}
	}
}
