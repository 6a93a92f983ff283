/*
 * Marks the panel ANIMATING when its slide starts and, when it ends, sets READY, hides the content
 * view if the panel ended hidden, and calls Panel.onSlideFinished, the same closing steps
 * PanelAnimateRunnable takes when no animation is needed.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.View;
import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener {
	PanelAnimationListener(final Panel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {

			this.panel.state = PanelState.READY;
			if (this.panel.hidden) {
				this.panel.content.setVisibility(View.GONE);
			}
			Panel.onSlideFinished(this.panel);

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {

			this.panel.state = PanelState.ANIMATING;
	}

	final Panel panel;
}
