// Stand-in for the netroid HTTP library: the HTTP stack type, which executes one Apache request.
package com.duowan.mobile.netroid.c;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public interface c {
	HttpResponse a(HttpRequestBase request, int timeoutMs) throws IOException;
}
