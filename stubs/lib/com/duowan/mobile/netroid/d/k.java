// Stand-in for the netroid HTTP library: the image loader's listener, a(Bitmap) on success, a(q) on error.
package com.duowan.mobile.netroid.d;

import android.graphics.Bitmap;

import com.duowan.mobile.netroid.q;

public interface k {
	void a(Bitmap bitmap);

	void a(q error);
}
