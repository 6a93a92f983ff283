// Stand-in for the netroid HTTP library: the error a request ends with.
package com.duowan.mobile.netroid;

public class q extends Exception {
	public q(String message) {
		super(message);
	}

	public q(Throwable cause) {
		super(cause);
	}
}
