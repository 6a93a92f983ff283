/*
 * TimerTask that posts a message with what 0 to SettingActivity's handler each time it runs, so
 * the handler's work runs on the handler's thread rather than the timer thread.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Message;

import java.util.TimerTask;

final class SettingTimerTask extends TimerTask {
	SettingTimerTask(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final void run() {
		Message msg = new Message();
		msg.what = 0;
		settingActivity.handler.sendMessage(msg);
	}

	final SettingActivity settingActivity;
}
