/*
 * Sends feedback for FeedBackActivity. a() records the start time, hides the list, shows a top
 * toast and disables the submit button, and b() enables the button again. a(Object) clears the
 * input and reloads feeds when the JSON reply has "ret" 200. d() uses the same count-and-time rule
 * as the load callback, with the tag "Request-sendFeedBack".
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.SystemClock;
import android.view.View;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedBackSendCallback extends p {
	FeedBackSendCallback(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	public final void a() {
		startTime = SystemClock.elapsedRealtime();
		feedBackActivity.listView.setVisibility(View.GONE);
		FeedBackActivity.showTopToast(feedBackActivity, "反馈意见中...");
		feedBackActivity.submitBtn.setEnabled(false);
	}

	public final void a(q volleyerror) {
		super.a(volleyerror);
	}

	public final void a(Object response) {
		// A non-200 ret or bad JSON does nothing here, so the list hidden in a() is not shown
		// again by this class.
		try {
			// 解析Json数据
			JSONObject jsonObject = new JSONObject((String) response);
			// 获取ret键值
			if (jsonObject.getInt("ret") == 200) {
				// response 200
				feedBackActivity.contentEt.setText("");
				feedBackActivity.loadFeeds(true);
			}
		} catch (JSONException e) {

		}
	}

	public final void b() {
		feedBackActivity.submitBtn.setEnabled(true);
	}

	public final void c() {
	}

	public final void d() {
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		retryCount = 1 + retryCount;
		// Example: the first call makes retryCount 1, so five calls within 30 s change nothing and
		// the sixth passes the tag to the queue.
		if (retryCount > 5 || elapsed > 30000L) {
			r.c("retryCount : " + retryCount + " executedTime : " + elapsed);
			feedBackActivity.requestQueue.a("Request-sendFeedBack");
		}
	}

	final FeedBackActivity feedBackActivity;
	long startTime;
	int retryCount;
}
