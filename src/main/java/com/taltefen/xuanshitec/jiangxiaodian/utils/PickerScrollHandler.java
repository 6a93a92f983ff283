/*
 * Each message moves the picker's scrollOffset one SPEED step toward zero and redraws; once within
 * SPEED it sets zero, cancels the timer if one exists, and calls resetScroll and onScrollFinished.
 * A zero offset takes the first branch, so the sign division never divides by zero.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.Handler;
import android.os.Message;

final class PickerScrollHandler extends Handler {
	PickerScrollHandler(final PickerView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (Math.abs(this.view.scrollOffset) < PickerView.SPEED) {
			this.view.scrollOffset = 0;
			if(this.view.scrollTimer != null) {
				this.view.scrollTimer.cancel();				
				PickerView.resetScroll(this.view);
				PickerView.onScrollFinished(this.view);
			}
		} else {
			this.view.scrollOffset -= (this.view.scrollOffset / Math.abs(this.view.scrollOffset))
					* PickerView.SPEED;
		}
		this.view.invalidate();
	}

	final PickerView view;
}
