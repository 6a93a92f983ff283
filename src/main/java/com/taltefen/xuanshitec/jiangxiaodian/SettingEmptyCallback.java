/*
 * Callback for SettingActivity whose a(), a(q) and b() only call the superclass versions, while
 * a(Object) ignores the response entirely.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

final class SettingEmptyCallback extends p {
	SettingEmptyCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final void a() {
		super.a();
	}

	public final void a(q error) {
		super.a(error);
	}

	public final void a(Object response) {
	}

	public final void b() {
		super.b();
	}

	final SettingActivity settingActivity;
}
