/*
 * Handles the reply to a version check for SettingActivity: a() and a(q) each run the superclass
 * version and then show a toast, and a(Object) parses the reply as JSON text. When "ret" is "200"
 * and "isupdate" is 1, it starts an ApkDownloader on the returned url with a listener that holds
 * this callback; otherwise it shows an error toast or an up-to-date toast.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ApkDownloader;

import org.json.JSONException;
import org.json.JSONObject;

final class AppUpdateCallback extends p {
	AppUpdateCallback(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public final void a() {
		super.a();
		Toast.makeText(settingActivity, "检测版本更新", Toast.LENGTH_SHORT).show();
	}

	public final void a(q error) {
		super.a(error);
		Toast.makeText(settingActivity,
				settingActivity.getString(R.string.main_get_info_errro), Toast.LENGTH_SHORT)
				.show();
	}

	public final void a(Object response) {
		try {
			JSONObject jsonObject = new JSONObject((String) response);
			// "ret" is read with getString, so a numeric 200 in the JSON is converted to text and
			// still matches; any other value shows the error toast and skips the update check.
			if (!jsonObject.getString("ret").equals("200"))
				Toast.makeText(settingActivity,
						settingActivity.getString(R.string.main_get_info_errro),
						Toast.LENGTH_SHORT).show();
			else if (jsonObject.getInt("isupdate") == 1) {
				String url = jsonObject.getString("url");
				ApkDownloader apkDownloader = new ApkDownloader(
						settingActivity, new AppUpdateDownloadListener(this));
				// The file is saved under the fixed name "jiangxiaodian.apk", so every update
				// download uses the same name.
				apkDownloader.download(url, "jiangxiaodian.apk");
			} else {
				Toast.makeText(settingActivity,
						settingActivity.getString(R.string.set_latestversion),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A missing "ret", "isupdate" or "url" key, or a body that is not JSON, ends here, and
			// the exception message is shown as a toast.
			e.printStackTrace();
			Toast.makeText(settingActivity, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public final void b() {
		super.b();
	}

	final SettingActivity settingActivity;
}
