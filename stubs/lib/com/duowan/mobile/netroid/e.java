// Stand-in for the netroid HTTP library: a network response (status, headers, body and its charset).
package com.duowan.mobile.netroid;

import java.util.HashMap;
import java.util.Map;

public class e {
	public int statusCode;
	public Map<String, String> headers = new HashMap<String, String>();
	public byte[] data;
	public String charset;
}
