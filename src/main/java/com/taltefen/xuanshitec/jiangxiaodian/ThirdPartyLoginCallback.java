/*
 * When a(Object) receives a response, it ignores the body and continues SettingActivity's login
 * with the Platform given at construction through loginWithPlatform; a(q) instead runs the
 * superclass version and shows a third-party login error toast.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

import cn.sharesdk.framework.Platform;

final class ThirdPartyLoginCallback extends p {
	ThirdPartyLoginCallback(SettingActivity settingActivity, Platform platform) {
		this.settingActivity = settingActivity;
		this.platform = platform;
	}

	public final void a(q error) {
		super.a(error);
		Toast.makeText(settingActivity,
				settingActivity.getString(R.string.third_loginerror), Toast.LENGTH_SHORT).show();
	}

	public final void a(Object response) {
		settingActivity.loginWithPlatform(platform);
	}

	private final Platform platform;
	final SettingActivity settingActivity;
}
