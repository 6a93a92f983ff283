// Stand-in for the netroid HTTP library: the image request, decoding the body into a Bitmap shrunk
// (by powers of two) toward maxWidth/maxHeight when they are not 0.
package com.duowan.mobile.netroid.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.duowan.mobile.netroid.o;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

public class a extends o<Bitmap> {
	private final int maxWidth;
	private final int maxHeight;
	private final Bitmap.Config config;

	public a(String url, p<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config) {
		super(0, url, listener);
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.config = config;
	}

	@Override
	protected Bitmap b(com.duowan.mobile.netroid.e response) throws q {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
		int sample = 1;
		while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
				|| (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		options.inPreferredConfig = config;
		// Unlike the library's image request, this stub stops at power-of-two sampling and does
		// not then rescale the bitmap to exactly fit maxWidth and maxHeight.
		Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
		if (bitmap == null) {
			throw new q("not an image: " + getUrl());
		}
		return bitmap;
	}
}
