/*
 * On a dialog-button click, dismisses the GuideDialog, rewrites the "settings" preferences to a
 * finished-guide state, then tells the guide listener through onReset.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * 重置设置监听器
 * 
 */
final class ResetSettingsListener implements DialogInterface.OnClickListener {
	final GuideDialog dialog;

	ResetSettingsListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		try {
			dialog.dismiss();
			SharedPreferences sharedpreferences = dialog.context
					.getSharedPreferences("settings", Context.MODE_APPEND);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			// The report, alive and register times restart at the current time. LASTTIME and STATE
			// go to 0, and CLOTHURL to an empty string.
			editor.putLong("REPORTTIME", System.currentTimeMillis());
			editor.putLong("ALIVETIME", System.currentTimeMillis());
			editor.putLong("REGIST", System.currentTimeMillis());
			editor.putLong("LASTTIME", 0);
			editor.putLong("STATE", 0L);
			editor.putString("CLOTHURL", "");
			editor.putInt("VERSIONCODE", AppUtils.getVersionCode(dialog.context));
			editor.putBoolean("GUIDEOVER", true);
			editor.putBoolean("FIRSTLOGIN", false);
			// If commit reports failure, apply queues the same edits again asynchronously. Any
			// exception before onReset skips it silently.
			if (!editor.commit())
				editor.apply();
			dialog.guideListener.onReset();
		} catch (Exception exception) {
		}
	}
}
