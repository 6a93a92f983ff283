/*
 * Polls a MyScrollView's vertical scroll position. Each message compares getScrollY with
 * lastScrollY. While the position keeps changing, it records the new value and reposts itself 5 ms
 * later. Polling stops at the first check that finds the position unchanged.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {

	final MyScrollView scrollView;

	ScrollHandler(MyScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	public final void handleMessage(Message message) {
		int scrollY = scrollView.getScrollY();
		// 滚动位置仍在变化时，5毫秒后再次检查
		if (scrollView.lastScrollY != scrollY) {
			scrollView.lastScrollY = scrollY;
			scrollView.scrollHandler.sendMessageDelayed(scrollView.scrollHandler.obtainMessage(), 5L);
		}
		if (scrollView.scrollObserver != null) {
			ScrollObserver observer = scrollView.scrollObserver;
		}
	}
}
