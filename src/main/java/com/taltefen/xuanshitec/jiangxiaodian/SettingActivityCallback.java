/*
 * SettingCallback implementation that only stores its SettingActivity; it defines no methods here.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.taltefen.xuanshitec.jiangxiaodian.utils.SettingCallback;

final class SettingActivityCallback implements SettingCallback {
	SettingActivityCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	final SettingActivity settingActivity;
}
