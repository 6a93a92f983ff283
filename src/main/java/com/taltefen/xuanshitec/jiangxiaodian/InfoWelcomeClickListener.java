/*
 * Finishes the welcome flow when its button is clicked. It locks the button and the pager, fills
 * the "settings" preferences on first login, and then registers or updates the user through
 * fragmentFive, depending on the "retake" extra, connectivity and the stored ids. When that
 * condition is not met, it saves the data locally and moves on.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

final class InfoWelcomeClickListener implements View.OnClickListener {
	InfoWelcomeClickListener(InfoProcessAndWelComeActivity activity) {
		infoActivity = activity;
	}

	public final void onClick(View view) {
		// The button is disabled and the pager locked first, so a second click or a swipe cannot
		// start the flow again while it runs.
		infoActivity.bottomTipsIv.setEnabled(false);
		infoActivity.viewPager.setLocked(true);
		if (JXDApplication.isFirstLogin()) {
			SharedPreferences.Editor editor = infoActivity
					.getSharedPreferences("settings", Context.MODE_APPEND).edit();
			editor.putLong("REPORTTIME", System.currentTimeMillis());
			editor.putLong("ALIVETIME", System.currentTimeMillis());
			editor.putLong("REGIST", System.currentTimeMillis());
			// LASTTIME and STATE start at 0, while the three time keys each read the clock
			// separately and so may differ by a few milliseconds.
			editor.putLong("LASTTIME", 0L);
			editor.putLong("STATE", 0L);
			editor.putString("CLOTHURL", "");
			editor.putInt("VERSIONCODE",
					AppUtils.getVersionCode(infoActivity));
			// commit() writes synchronously and returns false if the write fails; apply() then
			// queues an asynchronous write of the same edits as a second attempt.
			if (!editor.commit()) {
				editor.apply();
			}
			// 将是否首次登录变量更改
			JXDApplication.setFirstLogin(false);
		}
		// Without the extra, or with it false, this is the first pass: online it uploads the
		// registration, offline it saves with false and opens the main screen.
		if (!infoActivity.getIntent()
				.getBooleanExtra("retake", false)) {
			if (new ConnectivityChecker(infoActivity).isConnected()) {
				infoActivity.fragmentFive.uploadRegistrationData();
			} else {
				infoActivity.fragmentFive
						.saveUserData(false);
				infoActivity.fragmentFive
						.openMainActivity();
			}
		} else {
			// A retake updates the server only when online and when both the user id and the open
			// key are non-empty; otherwise it saves with true and closes the activity.
			if (new ConnectivityChecker(infoActivity).isConnected()
					&& !AppUtils.getUserId(infoActivity)
							.isEmpty()
					&& !AppUtils.getOpenKey(infoActivity)
							.isEmpty()) {
				infoActivity.fragmentFive.updateUserInfo();
			} else {
				infoActivity.fragmentFive
						.saveUserData(true);
				infoActivity.finish();
			}
		}
	}

	final InfoProcessAndWelComeActivity infoActivity;
}
