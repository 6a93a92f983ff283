/*
 * Each time the timer fires, sends an empty message to the given handler, so the work runs on the
 * handler's thread instead of the timer's.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.Handler;

import java.util.TimerTask;

final class PickerTimerTask extends TimerTask {

	public PickerTimerTask(final PickerView view, final Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public final void run() {
		this.handler.sendMessage(this.handler.obtainMessage());
	}
	
	final PickerView view;
	Handler handler;
}
