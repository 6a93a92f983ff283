// Stand-in for the netroid HTTP library: the request queue. a() starts its worker threads, a(request)
// adds a request, a(tag) cancels every unfinished request with that tag (their listeners get c()).
package com.duowan.mobile.netroid;

import com.duowan.mobile.netroid.d.i;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ad {
	private final com.duowan.mobile.netroid.d.a network;
	private final com.duowan.mobile.netroid.a.b cache;
	private final i delivery = new i();
	private final List<o<?>> current = new ArrayList<o<?>>();
	private ThreadPoolExecutor workers;

	public ad(com.duowan.mobile.netroid.d.a network, com.duowan.mobile.netroid.a.b cache) {
		this.network = network;
		this.cache = cache;
	}

	public void a() {
		workers = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ThreadFactory() {
					public Thread newThread(Runnable runnable) {
						Thread thread = new Thread(runnable, "netroid");
						thread.setDaemon(true);
						return thread;
					}
				});
		workers.allowCoreThreadTimeOut(true);
	}

	public void a(final o<?> request) {
		synchronized (current) {
			current.add(request);
		}
		workers.execute(new Runnable() {
			public void run() {
				request.run(network, cache, delivery);
				synchronized (current) {
					current.remove(request);
				}
			}
		});
	}

	public void a(Object tag) {
		synchronized (current) {
			for (o<?> request : new ArrayList<o<?>>(current)) {
				if (tag.equals(request.getTag())) {
					request.cancel(delivery);
					current.remove(request);
				}
			}
		}
	}
}
