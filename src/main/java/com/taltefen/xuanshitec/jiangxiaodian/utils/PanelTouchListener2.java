/*
 * Gates touches on a MyPanel. While touchDisabled is set, it consumes every event. Otherwise it
 * feeds events to the panel's gesture detector and returns false. An ACTION_UP the detector does
 * not handle, such as a drag without a fling, queues message 2000 4 ms ahead, so PanelHandler runs
 * prepareRelease and then stepAnimation.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * 控制面板的触摸事件
 * 
 */
final class PanelTouchListener2 implements View.OnTouchListener {

	final MyPanel panel;

	PanelTouchListener2(MyPanel panel) {
		this.panel = panel;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (!panel.touchDisabled) {
			if (panel.bringToFrontOnTouch)
				panel.bringToFront();
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN && panel.bringToFrontOnTouch)
				panel.bringToFront();
			if (!panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
				long now = SystemClock.uptimeMillis();
				panel.lastAnimationTime = now;
				panel.nextAnimationTime = now + 4L;
				MyPanel.disableTouch(panel);
				// Pending 1000 and 2000 messages are cleared first so a release never runs
				// alongside a fling animation.
				panel.animationHandler.removeMessages(1000);
				panel.animationHandler.removeMessages(2000);
				panel.animationHandler.sendMessageAtTime(panel.animationHandler.obtainMessage(2000),
						panel.nextAnimationTime);
			}
			return false;
		} else {
			return true;
		}
	}
}
