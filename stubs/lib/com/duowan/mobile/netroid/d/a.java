// Stand-in for the netroid HTTP library: the network. Sends a request through the stack (a POST
// carries the request's j() map as form fields in the charset), reads the body through the request's
// a(HttpResponse, e) and fails on a status outside 2xx. IOException means the try may be retried.
package com.duowan.mobile.netroid.d;

import com.duowan.mobile.netroid.c.c;
import com.duowan.mobile.netroid.e;
import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class a {
	private final c stack;
	private final String charset;

	public a(c stack, String charset) {
		this.stack = stack;
		this.charset = charset;
	}

	public e a(o<?> request, int timeoutMs) throws IOException, q {
		HttpRequestBase http;
		if (request.getMethod() == 1) {
			HttpPost post = new HttpPost(request.getUrl());
			List<NameValuePair> fields = new ArrayList<NameValuePair>();
			Map<String, String> params = request.j();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					fields.add(new BasicNameValuePair(param.getKey(), param.getValue()));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(fields, charset));
			http = post;
		} else {
			http = new HttpGet(request.getUrl());
		}
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			http.addHeader(header.getKey(), header.getValue());
		}
		HttpResponse httpResponse = stack.a(http, timeoutMs);
		e response = new e();
		try {
			response.statusCode = httpResponse.getStatusLine().getStatusCode();
			for (Header header : httpResponse.getAllHeaders()) {
				response.headers.put(header.getName(), header.getValue());
			}
			response.charset = charset;
			response.data = request.a(httpResponse, response);
		} finally {
			EntityUtils.consumeQuietly(httpResponse.getEntity());
		}
		if (response.data == null) {
			throw new IOException("body not read: " + request.getUrl());
		}
		if (response.statusCode < 200 || response.statusCode > 299) {
			throw new q("HTTP " + response.statusCode + ": " + request.getUrl());
		}
		return response;
	}
}
