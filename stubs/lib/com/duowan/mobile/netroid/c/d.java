// Stand-in for the netroid HTTP library: the HTTP stack, on Apache HttpClient 4.5. Plain http only:
// the default TLS setup loads classes that android-all's older org.apache.http copies shadow.
// Retries are left to the request's retry policy.
package com.duowan.mobile.netroid.c;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class d implements c {
	private final CloseableHttpClient client;

	public d(String userAgent) {
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		connections.setDefaultMaxPerRoute(8);
		client = HttpClients.custom().setUserAgent(userAgent).setConnectionManager(connections)
				.disableAutomaticRetries().build();
	}

	public HttpResponse a(HttpRequestBase request, int timeoutMs) throws IOException {
		request.setConfig(RequestConfig.custom().setConnectTimeout(timeoutMs).setSocketTimeout(timeoutMs)
				.setConnectionRequestTimeout(timeoutMs).build());
		return client.execute(request);
	}
}
