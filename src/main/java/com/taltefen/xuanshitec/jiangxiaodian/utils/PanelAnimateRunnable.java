/*
 * Plans the panel's slide in or out along its orientation and starts it. It reads the hidden flag,
 * gesture state, drag offsets and fling velocity that PanelGestureListener leaves on the panel,
 * works out a start offset, an end offset and a duration, then either finishes at once when the
 * duration is zero or runs a TranslateAnimation whose listener completes the change. Direction 0
 * (vertical) and 2 (horizontal) use negative offsets, the others positive.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

final class PanelAnimateRunnable implements Runnable {
	PanelAnimateRunnable(final Panel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		int destOffsetX = 0, destOffsetY = 0;
		int duration = 0;
		int fromXDelta = 0, fromYDelta = 0;

		// A fling picks the target from its sign, as Java binds > before ^: with direction 0 or 2,
		// positive velocity gives hidden false and negative gives true, and other directions
		// invert this.
		if (this.panel.state == PanelState.FLYING)
			this.panel.hidden = this.panel.velocity > 0 ^ (this.panel.direction == 0 || this.panel.direction == 2);

		if (this.panel.orientation == LinearLayout.VERTICAL) {
			destOffsetY = this.panel.contentHeight;
			// Hidden false slides from the full content offset in to 0, hidden true from 0 out.
			// Example: contentHeight 300, direction 0, hidden false runs from -300 to 0.
			if (!this.panel.hidden) {
				if (this.panel.direction == 0)
					destOffsetY = -destOffsetY;
				fromYDelta = destOffsetY;
				destOffsetY = 0;
			} else {
				if (this.panel.direction == 0)
					destOffsetY = -destOffsetY;
				fromYDelta = 0;
			}

			// A drag nearer its start than its target snaps back: from -300 to 0 with trackY -250
			// is 50 from the start and 250 from the target, so hidden flips and the end becomes
			// -300.
			if (this.panel.state == PanelState.TRACKING) {
				// Currently tracking
				if (Math.abs(this.panel.trackY - fromYDelta) < Math.abs(this.panel.trackY - destOffsetY)
						) {
					// Cancel flip
					this.panel.hidden = !this.panel.hidden;
					destOffsetY = fromYDelta;
				}

				// The animation begins where the finger left the content, not at the full offset.
				fromYDelta = (int) this.panel.trackY;
			} else if (this.panel.state == PanelState.FLYING) {
				// Currently flying
				fromYDelta = (int) this.panel.trackY;
			}

			// A linear fling keeps the finger's speed: 300 px at 1500 px/s is 200 ms, never under
			// 20 ms. Otherwise animationDuration is scaled in integer math by the share of
			// contentHeight left, so 400 ms with 150 of 300 px gives 200 ms.
			if (this.panel.state == PanelState.FLYING && this.panel.linearFling) {
				duration = (int) (Math.abs((destOffsetY - fromYDelta) / this.panel.velocity) * 1000);
				duration = Math.max(duration, 20);
			} else {
				duration = this.panel.animationDuration * Math.abs(destOffsetY - fromYDelta)
						/ this.panel.contentHeight;
			}
		} else {
			// Mirrors the vertical case on the X axis with contentWidth, direction 2 taking the
			// negative side.
			destOffsetX = this.panel.contentWidth;
			if (!this.panel.hidden) {
				if (this.panel.direction == 2)
					destOffsetX = -destOffsetX;
				fromXDelta = destOffsetX;
				destOffsetX = 0;
			} else {
				if (this.panel.direction == 2)
					destOffsetX = -destOffsetX;
				fromXDelta = 0;
			}

			if (this.panel.state == PanelState.TRACKING) {
				// Currently tracking
				if (Math.abs(this.panel.trackX - fromXDelta) < Math.abs(this.panel.trackX - destOffsetX)
						) {
					// Cancel flip
					this.panel.hidden = !this.panel.hidden;
					destOffsetX = fromXDelta;
				}

				fromXDelta = (int) this.panel.trackX;
			} else if (this.panel.state == PanelState.FLYING) {
				// Currently flying
				fromXDelta = (int) this.panel.trackX;
			}

			if (this.panel.state == PanelState.FLYING && this.panel.linearFling) {
				duration = (int) (Math.abs((destOffsetX - fromXDelta) / this.panel.velocity) * 1000);
				duration = Math.max(duration, 20);
			} else {
				duration = this.panel.animationDuration * Math.abs(destOffsetX - fromXDelta) / this.panel.contentWidth;
			}
		}

		// Reset
		this.panel.trackY = this.panel.trackX = 0;
		// Nothing left to move gives zero duration, so the end steps of
		// PanelAnimationListener.onAnimationEnd run here directly.
		if (duration == 0) {
			this.panel.state = PanelState.READY;
			if (this.panel.hidden)
				this.panel.content.setVisibility(View.GONE);
			Panel.onSlideFinished(this.panel);
		} else {
			TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, destOffsetX, fromYDelta, destOffsetY);
			translateAnimation.setDuration(duration);
			translateAnimation.setAnimationListener(this.panel.animationListener);
			// A linear interpolator keeps fling speed matching the duration above; otherwise the
			// panel's interpolator applies if set, else the animation's default.
			if (this.panel.state == PanelState.FLYING && this.panel.linearFling) {
				translateAnimation.setInterpolator(new LinearInterpolator());
			} else {
				if (this.panel.interpolator != null)
					translateAnimation.setInterpolator(this.panel.interpolator);
			}
			this.panel.startAnimation(translateAnimation);
		}
	}

	final Panel panel;
}
