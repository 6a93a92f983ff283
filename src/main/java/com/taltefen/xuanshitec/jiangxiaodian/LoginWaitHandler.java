/*
 * Handler for LoginWaitActivity that logs every message code. For code 10003 only, it stops the
 * eyes animation, shows the fully open frame, starts the next activity and finishes the wait
 * screen. It logs other codes and does nothing else with them.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;

import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

final class LoginWaitHandler extends Handler {
	LoginWaitHandler(LoginWaitActivity loginWaitActivity) {
		this.loginWaitActivity = loginWaitActivity;
	}

	public final void handleMessage(Message message) {
		Logger.logInfo(loginWaitActivity.logTag, "Handle:" + message.what);
		switch (message.what) {
		case 10003:
			loginWaitActivity.eyesAnimation.stop();
			loginWaitActivity.eyesView
					.setBackgroundDrawable(
							loginWaitActivity
									.getResources()
									.getDrawable(
											R.drawable.main_page_frame_totalopen));
			LoginWaitActivity.startNextActivity(loginWaitActivity);
			loginWaitActivity.finish();
			break;
		default:
			break;
		}
	}

	final LoginWaitActivity loginWaitActivity;
}
