// Stand-in for the netroid HTTP library: the image loader. Loads through the queue, keeps the bitmaps
// in memory, and lets a subclass adjust each image request it makes through a(b.a).
package com.duowan.mobile.netroid.d;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

public class d {
	private final ad queue;
	private final i delivery;
	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(40);

	/** The resources and assets are taken as the callers pass them; this loader reads URLs only. */
	public d(ad queue, i delivery, Resources resources, AssetManager assets) {
		this.queue = queue;
		this.delivery = delivery;
	}

	/** A listener that shows defaultImage at once, then the bitmap, or errorImage on error (0: none). */
	public static k a(final ImageView view, int defaultImage, final int errorImage) {
		if (defaultImage != 0) {
			view.setImageResource(defaultImage);
		}
		return new k() {
			public void a(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
			}

			public void a(q error) {
				if (errorImage != 0) {
					view.setImageResource(errorImage);
				}
			}
		};
	}

	public void a(String url, final k listener, int maxWidth, int maxHeight) {
		final String key = maxWidth + "x" + maxHeight + " " + url;
		final Bitmap cached = bitmaps.get(key);
		if (cached != null) {
			delivery.a(new Runnable() {
				public void run() {
					listener.a(cached);
				}
			});
			return;
		}
		com.duowan.mobile.netroid.b.a request = new com.duowan.mobile.netroid.b.a(url, new p<Bitmap>() {
			@Override
			public void a(Bitmap bitmap) {
				bitmaps.put(key, bitmap);
				listener.a(bitmap);
			}

			@Override
			public void a(q error) {
				listener.a(error);
			}
		}, maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
		a(request);
		queue.a(request);
	}

	/** Called with each image request before it is queued. */
	protected void a(com.duowan.mobile.netroid.b.a request) {
	}
}
