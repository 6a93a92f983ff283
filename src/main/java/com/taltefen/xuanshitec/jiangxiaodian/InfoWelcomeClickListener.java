package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.SharedPreferences;
import android.view.View;

import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

final class InfoWelcomeClickListener implements View.OnClickListener {
	InfoWelcomeClickListener(InfoProcessAndWelComeActivity infoprocessandwelcomeactivity) {
		infoActivity = infoprocessandwelcomeactivity;
	}

	public final void onClick(View view) {
		infoActivity.enterButton.setEnabled(false);
		infoActivity.welcomePager.setLocked(true);
		if (JXDApplication.isFirstLogin()) {
			SharedPreferences.Editor editor = infoActivity
					.getSharedPreferences("settings", 32768).edit();
			editor.putLong("REPORTTIME", System.currentTimeMillis());
			editor.putLong("ALIVETIME", System.currentTimeMillis());
			editor.putLong("REGIST", System.currentTimeMillis());
			editor.putLong("LASTTIME", 0L);
			editor.putLong("STATE", 0L);
			editor.putString("CLOTHURL", "");
			editor.putInt("VERSIONCODE",
					AppUtils.getVersionCode(infoActivity));
			if (!Boolean.valueOf(editor.commit())) {
				editor.apply();
			}
			// 将是否首次登录变量更改
			JXDApplication.setFirstLogin(Boolean.valueOf(false));
		}
		if (!infoActivity.getIntent()
				.getBooleanExtra("retake", false)) {
			if (new ConnectivityChecker(infoActivity).isConnected()) {
				infoActivity.lastPage.uploadInfo();
			} else {
				infoActivity.lastPage
						.saveInfo(Boolean.valueOf(false));
				infoActivity.lastPage
						.enterApp();
			}
		} else {
			if (new ConnectivityChecker(infoActivity).isConnected()
					&& !AppUtils.getUserId(infoActivity)
							.isEmpty()
					&& !AppUtils.getUserToken(infoActivity)
							.isEmpty()) {
				infoActivity.lastPage.updateInfo();
			} else {
				infoActivity.lastPage
						.saveInfo(Boolean.valueOf(true));
				infoActivity.finish();
			}
		}
	}

	final InfoProcessAndWelComeActivity infoActivity;
}
