/*
 * Calls SettingActivity.resetAuthState when a reply arrives, either in a(q) after the superclass
 * handling or in a(Object), which ignores the response.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

final class SettingReloadCallback extends p {
	SettingReloadCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final void a(q error) {
		super.a(error);
		settingActivity.resetAuthState();
	}

	public final void a(Object response) {
		settingActivity.resetAuthState();
	}

	final SettingActivity settingActivity;
}
