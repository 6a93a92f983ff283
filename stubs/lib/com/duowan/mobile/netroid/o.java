// Stand-in for the netroid HTTP library: the request every request type extends. It runs on a worker
// thread of the queue (ad) and hands a(), then a(result) or a(error), then b() to its listener on the
// main looper; a cancelled request hands over nothing but c().
package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.d.i;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public abstract class o<T> {
	private final int method;
	private final String url;
	private final p<T> listener;
	private final Map<String, String> headers = new HashMap<String, String>();
	private d_2 retryPolicy = new d_2(2500, 1, 1f);
	private Object tag;
	private long cacheMs;
	private boolean fresh;
	private volatile boolean cancelled;

	protected o(int method, String url, p<T> listener) {
		this.method = method;
		this.url = url;
		this.listener = listener;
	}

	public void a(d_2 retryPolicy) {
		this.retryPolicy = retryPolicy;
	}

	public void a(Object tag) {
		this.tag = tag;
	}

	public void a(String name, String value) {
		headers.put(name, value);
	}

	/** How long a cached answer stays good; without it answers are not cached. */
	public void a(TimeUnit unit, int amount) {
		cacheMs = unit.toMillis(amount);
	}

	/** True fetches from the network even when a cached answer is still good. */
	public void a(boolean fresh) {
		this.fresh = fresh;
	}

	/** The body of the response, or null when it cannot be read. */
	public byte[] a(HttpResponse httpResponse, e response) {
		HttpEntity entity = httpResponse.getEntity();
		try {
			return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		} catch (IOException ex) {
			return null;
		}
	}

	/** The form fields a POST sends. */
	public Map<String, String> j() {
		return null;
	}

	/** Turns the network response into the result handed to the listener. */
	protected abstract T b(e response) throws q;

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	Object getTag() {
		return tag;
	}

	void cancel(i delivery) {
		cancelled = true;
		delivery.a(new Runnable() {
			public void run() {
				listener.c();
			}
		});
	}

	void run(com.duowan.mobile.netroid.d.a network, com.duowan.mobile.netroid.a.b cache, i delivery) {
		delivery.a(new Runnable() {
			public void run() {
				if (!cancelled) {
					listener.a();
				}
			}
		});
		String key = method == 1 ? url + " " + j() : url;
		try {
			e response = cacheMs > 0 && !fresh ? cache.a(key) : null;
			if (response == null) {
				response = fetch(network, delivery);
				if (cacheMs > 0) {
					cache.a(key, response, cacheMs);
				}
			}
			final T result = b(response);
			delivery.a(new Runnable() {
				public void run() {
					if (!cancelled) {
						listener.a(result);
						listener.b();
					}
				}
			});
		} catch (Exception ex) {
			final q error = ex instanceof q ? (q) ex : new q(ex);
			delivery.a(new Runnable() {
				public void run() {
					if (!cancelled) {
						listener.a(error);
						listener.b();
					}
				}
			});
		}
	}

	private e fetch(com.duowan.mobile.netroid.d.a network, i delivery) throws q {
		int timeoutMs = retryPolicy.timeoutMs;
		int retries = 0;
		while (true) {
			try {
				return network.a(this, timeoutMs);
			} catch (IOException ex) {
				if (cancelled || retries >= retryPolicy.maxRetries) {
					throw new q(ex);
				}
				retries++;
				timeoutMs += (int) (timeoutMs * retryPolicy.backoff);
				delivery.a(new Runnable() {
					public void run() {
						if (!cancelled) {
							listener.d();
						}
					}
				});
			}
		}
	}
}
