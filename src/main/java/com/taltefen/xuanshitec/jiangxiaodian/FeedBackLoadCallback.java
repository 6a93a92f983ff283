/*
 * Loads feedback items into FeedBackActivity. a() records a start time, a(Object) parses the JSON
 * reply and appends "items" when "ret" is 200, and d() counts its calls and passes "Request-Feed"
 * to the activity's request queue once there have been more than five calls or more than 30
 * seconds have passed since a(). When refresh is false, a successful load asks for
 * loadFeeds(true).
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedBackLoadCallback extends p {
	FeedBackLoadCallback(FeedBackActivity feedBackActivity, Boolean refresh) {
		this.feedBackActivity = feedBackActivity;
		this.refresh = refresh;
	}

	public final void a() {
		startTime = SystemClock.elapsedRealtime();
	}

	public final void a(q error) {
		Toast.makeText(feedBackActivity, "获取数据失败，请重新进入反馈见面！", Toast.LENGTH_LONG).show();
	}

	public final void a(Object response) {
		try {
			JSONObject jsonObject = new JSONObject((String) response);
			if (jsonObject.getInt("ret") == 200) {
				FeedBackActivity.addFeedItems(feedBackActivity,
						jsonObject.getJSONArray("items"));
				// Only a false refresh asks the activity for another load; a null refresh would
				// throw NullPointerException at booleanValue.
				if (!refresh.booleanValue())
					feedBackActivity.loadFeeds(true);
			}
		} catch (JSONException e) {

		}
		// The list is shown after every reply, even when "ret" is not 200 or parsing fails,
		// because the empty catch lets control fall through to this line.
		feedBackActivity.listView.setVisibility(View.VISIBLE);
	}

	public final void b() {

	}

	public final void c() {
	}

	public final void d() {
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		retryCount = 1 + retryCount;
		// Example: the sixth call makes retryCount 6 and passes the check, and an elapsed time of
		// 30001 ms passes on its own. If a() never ran, startTime is still 0, so elapsed is the
		// full time since boot.
		if (retryCount > 5 || elapsed > 30000L) {
			r.c("retryCount : " + retryCount + " executedTime : " + elapsed);
			feedBackActivity.requestQueue.a("Request-Feed");
		}
	}

	private final Boolean refresh;
	long startTime;
	final FeedBackActivity feedBackActivity;
	int retryCount;
}
