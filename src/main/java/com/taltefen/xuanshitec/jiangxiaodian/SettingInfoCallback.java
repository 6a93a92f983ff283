/*
 * Handles the reply to a SettingActivity request. When "ret" is "200", it clears the info-changed
 * flag and calls updateRegistInfo. On a transport error, any other ret or unparsable JSON, it
 * shows the same error toast and calls resetAuthState.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingInfoCallback extends p {
	SettingInfoCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final void a() {
		super.a();
	}

	public final void a(q error) {
		Toast.makeText(settingActivity,
				settingActivity.getString(R.string.main_get_info_errro), Toast.LENGTH_SHORT)
				.show();
		settingActivity.resetAuthState();
	}

	public final void a(Object response) {
		try {
			JSONObject jsonObject = new JSONObject((String) response);
			if (jsonObject.getString("ret").equals("200")) {
				// The flag is cleared only on this path, so every failure path leaves it set and
				// the info still counts as changed.
				AppUtils.setInfoChanged(settingActivity, false);
				settingActivity.updateRegistInfo();
			} else {
				Toast.makeText(settingActivity,
						settingActivity.getString(R.string.main_get_info_errro),
						Toast.LENGTH_SHORT).show();
				settingActivity.resetAuthState();
			}
		} catch (JSONException e) {
			Toast.makeText(settingActivity,
					settingActivity.getString(R.string.main_get_info_errro), Toast.LENGTH_SHORT)
					.show();
			settingActivity.resetAuthState();
		}
	}

	public final void b() {
		super.b();
	}

	final SettingActivity settingActivity;
}
