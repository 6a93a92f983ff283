/*
 * Handler.Callback that handles no message: returning false lets the Handler pass each message on
 * to its own handleMessage.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;

final class SettingHandlerCallback implements Handler.Callback {
	SettingHandlerCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final boolean handleMessage(Message message) {
		return false;
	}

	final SettingActivity settingActivity;
}
