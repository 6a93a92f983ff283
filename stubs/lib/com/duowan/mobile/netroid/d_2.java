// Stand-in for the netroid HTTP library: the retry policy (first timeout, retries after the first try,
// and the backoff: each retry's timeout grows by timeout * backoff).
package com.duowan.mobile.netroid;

public class d_2 {
	final int timeoutMs;
	final int maxRetries;
	final float backoff;

	public d_2(int timeoutMs, int maxRetries, float backoff) {
		this.timeoutMs = timeoutMs;
		this.maxRetries = maxRetries;
		this.backoff = backoff;
	}
}
