// Stand-in for the netroid HTTP library: the in-memory cache the queue keeps answers in, each kept
// until the expiry its request asked for.
package com.duowan.mobile.netroid.a;

import com.duowan.mobile.netroid.e;

import java.util.HashMap;
import java.util.Map;

public class b {
	private final Map<String, e> responses = new HashMap<String, e>();
	private final Map<String, Long> expiries = new HashMap<String, Long>();

	public synchronized e a(String key) {
		Long expiry = expiries.get(key);
		return expiry != null && expiry > System.currentTimeMillis() ? responses.get(key) : null;
	}

	public synchronized void a(String key, e response, long keepMs) {
		responses.put(key, response);
		expiries.put(key, System.currentTimeMillis() + keepMs);
	}
}
