package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ApkDownloader;

import org.json.JSONException;
import org.json.JSONObject;

final class AppUpdateCallback extends p {
	AppUpdateCallback(SettingActivity settingactivity) {
		settingActivity = settingactivity;
	}

	public final void a() {
		super.a();
		Toast.makeText(settingActivity, "检测版本更新", Toast.LENGTH_SHORT).show();
	}

	public final void a(q volleyerror) {
		super.a(volleyerror);
		Toast.makeText(settingActivity,
				settingActivity.getString(R.string.main_get_info_errro), Toast.LENGTH_SHORT)
				.show();
	}

	public final void a(Object obj) {
		JSONObject jsonobject;
		String s = (String) obj;
		try {
			jsonobject = new JSONObject(s);
			if (!jsonobject.getString("ret").equals("200"))
				Toast.makeText(settingActivity,
						settingActivity.getString(R.string.main_get_info_errro),
						Toast.LENGTH_SHORT).show();
			else if (jsonobject.getInt("isupdate") == 1) {
				String s1 = jsonobject.getString("url");
				ApkDownloader apkdownloader = new ApkDownloader(
						settingActivity, new AppUpdateDownloadListener(this));
				apkdownloader.download(s1, "jiangxiaodian.apk");
			} else {
				Toast.makeText(settingActivity,
						settingActivity.getString(R.string.set_latestversion),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			Toast.makeText(settingActivity, jsonexception.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public final void b() {
		super.b();
	}

	final SettingActivity settingActivity;
}
