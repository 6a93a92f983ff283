// Stand-in for the netroid HTTP library: the stack the app picks below API level 9; here the same
// Apache HttpClient stack.
package com.duowan.mobile.netroid.c;

public class a extends d {
	public a(String userAgent) {
		super(userAgent);
	}
}
