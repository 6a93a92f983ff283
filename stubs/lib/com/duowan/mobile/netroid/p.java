// Stand-in for the netroid HTTP library: the request listener. a() before the request, a(q) on error,
// a(T) on success, b() when finished (after success or error), c() when cancelled, d() before a retry.
package com.duowan.mobile.netroid;

public class p<T> {
	public void a() {
	}

	public void a(q error) {
	}

	public void a(T response) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
