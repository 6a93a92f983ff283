package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;

final class SettingHandlerCallback implements Handler.Callback {
	SettingHandlerCallback(SettingActivity settingactivity) {
		settingActivity = settingactivity;
	}

	public final boolean handleMessage(Message message) {
		int i;
		i = message.what;
		return false;
	}

	final SettingActivity settingActivity;
}
