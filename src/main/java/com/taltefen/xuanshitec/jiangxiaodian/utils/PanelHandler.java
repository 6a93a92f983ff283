package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.Handler;
import android.os.Message;

final class PanelHandler extends Handler {

	final MyPanel panel;

	PanelHandler(MyPanel panel) {
		this.panel = panel;
	}

	/**
	 * Message 2000 calls prepareRelease before the step that 1000 runs alone. Other codes are
	 * ignored.
	 */
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1000:
			MyPanel.stepAnimation(panel);
			break;

		case 2000:
			MyPanel.prepareRelease(panel);
			MyPanel.stepAnimation(panel);
			break;
		}
	}
}
