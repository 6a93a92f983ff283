/*
 * Turns gestures on the panel into the state PanelAnimateRunnable reads. onDown resets the drag
 * totals and calls prepareChange, onScroll sets TRACKING and stores the running drag on the
 * panel's axis in trackX or trackY, and onFling sets FLYING, records the velocity on that axis and
 * posts animationRunnable.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

final class PanelGestureListener implements GestureDetector.OnGestureListener {
	/**
	 * Running drag totals since the last onDown or setOffset.
	 */
	float offsetY, offsetX;

	PanelGestureListener(final Panel panel) {
		this.panel = panel;
	}

	public final void setOffset(final int x, final int y) {
		this.offsetY = y;
		this.offsetX = x;
	}

	@Override
	public final boolean onDown(final MotionEvent ev) {
		this.offsetY = this.offsetX = 0.0f;
		this.panel.prepareChange();
		return true;
	}

	@Override
	public final void onLongPress(final MotionEvent ev) {
	}

	@Override
	public final boolean onFling(final MotionEvent ev1, final MotionEvent ev2, final float vX, final float vY) {
		this.panel.state = PanelState.FLYING;
		this.panel.velocity = (this.panel.orientation == LinearLayout.VERTICAL ? vY : vX);
		this.panel.post(this.panel.animationRunnable);
		return true;
	}

	@Override
	public final boolean onScroll(final MotionEvent ev1, final MotionEvent ev2, final float dX, final float dY) {
		float tY = 0, tX = 0;

		this.panel.state = PanelState.TRACKING;

		if (this.panel.orientation == LinearLayout.VERTICAL) {
			// GestureDetector gives the move since its previous call as old minus new position, so
			// subtracting adds up the finger's travel.
			this.offsetY -= dY;

			// Direction 0 passes the range -contentHeight to 0 and the others 0 to contentHeight,
			// matching the sides PanelAnimateRunnable uses.
			if (this.panel.direction == 0) {
				tY = Panel.clampOffset(this.offsetY, -this.panel.contentHeight, 0);
			} else {
				tY = Panel.clampOffset(this.offsetY, 0, this.panel.contentHeight);
			}
		} else {
			this.offsetX -= dX;

			if (this.panel.direction == 2) {
				tX = Panel.clampOffset(this.offsetX, -this.panel.contentWidth, 0);
			} else {
				tX = Panel.clampOffset(this.offsetX, 0, this.panel.contentWidth);
			}
		}

		// Redraws only when a stored offset actually changes.
		if (tX != this.panel.trackX || tY != this.panel.trackY) {
			this.panel.trackX = tX;
			this.panel.trackY = tY;
			this.panel.invalidate();
		}
		return true;
	}

	@Override
	public final void onShowPress(final MotionEvent ev) {
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent ev) {
		// Returning false leaves single taps unconsumed.
		return false;
	}

	final Panel panel;
}
