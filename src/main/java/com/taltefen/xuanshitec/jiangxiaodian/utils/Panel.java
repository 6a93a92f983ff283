/*
 * Lays out a handle and a content view in one LinearLayout, and opens or closes the content by
 * changing its visibility, shifting the drawing by a track offset while it moves. Touch, click,
 * gesture and animation helpers receive the panel and drive its state through READY,
 * ABOUT_TO_ANIMATE, TRACKING and FLYING. onSlideFinished reports the end result to an optional
 * callback. Content sizes are captured in onLayout only while the content is visible.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;

/**
 * A sliding panel: a handle that toggles the content on tap and drags or flings it. The layout names
 * the side (panelPosition) and the two children (panelHandle, panelContent). The content starts closed.
 */
public class Panel extends LinearLayout {
	// The side the content sits on: 0 top, 1 bottom, 2 left, 3 right.
	int direction;
	int orientation;
	int contentHeight;
	int contentWidth;
	float trackY;
	float trackX;
	float velocity;
	boolean hidden;
	boolean linearFling;
	boolean bringToFrontEnabled = true;
	int animationDuration = 500;
	PanelState state = PanelState.READY;
	Interpolator interpolator = new DecelerateInterpolator();
	View handle;
	View content;
	private final int handleId;
	private final int contentId;
	private PanelCallback callback;
	final PanelGestureListener gestureListener = new PanelGestureListener(this);
	final GestureDetector gestureDetector;
	final Runnable animationRunnable = new PanelAnimateRunnable(this);
	final Animation.AnimationListener animationListener = new PanelAnimationListener(this);

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		direction = a.getInt(R.styleable.Panel_panelPosition, 1);
		handleId = a.getResourceId(R.styleable.Panel_panelHandle, 0);
		contentId = a.getResourceId(R.styleable.Panel_panelContent, 0);
		a.recycle();
		orientation = direction < 2 ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		setBaselineAligned(false);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setPanelCallback(PanelCallback callback) {
		this.callback = callback;
	}

	public View getContentView() {
		return content;
	}

	public boolean isOpen() {
		return content.getVisibility() == VISIBLE;
	}

	public boolean setOpen(boolean open, boolean animate) {
		// Returns false and changes nothing when the content is already in the requested state or
		// a move is under way.
		if (isOpen() == open || state != PanelState.READY)
			return false;
		if (animate) {
			// The content is made visible first; the animation runnable then runs on the UI thread
			// after the current message.
			prepareChange();
			post(animationRunnable);
		} else {
			// hidden records the end state, which onSlideFinished reads to choose onClosed or
			// onOpened.
			hidden = !open;
			content.setVisibility(open ? VISIBLE : GONE);
			onSlideFinished(this);
		}
		return true;
	}

	boolean prepareChange() {
		if (state != PanelState.READY)
			return false;
		state = PanelState.ABOUT_TO_ANIMATE;
		// hidden holds whether this change closes the panel: an open panel is about to hide.
		hidden = isOpen();
		// Visible even when closing, so the content is drawn throughout the slide.
		content.setVisibility(VISIBLE);
		return true;
	}

	static void onSlideFinished(Panel panel) {
		if (panel.callback == null)
			return;
		if (panel.hidden)
			panel.callback.onClosed();
		else
			panel.callback.onOpened();
	}

	static float clampOffset(float value, int min, int max) {
		// E.g. clampOffset(150, 0, 100) is 100 and clampOffset(-20, 0, 100) is 0.
		return Math.min(Math.max(value, min), max);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Both layout ids must name views inside this panel; a null handle throws on the next
		// line.
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setOnClickListener(new PanelClickListener(this));
		removeView(handle);
		removeView(content);
		// Reorders the children so the content sits on its side: top and left panels put the
		// content before the handle, bottom and right panels put it after.
		if (direction == 0 || direction == 2) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}
		content.setClickable(true);
		// Every panel starts closed.
		content.setVisibility(GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// A gone view has no size, so the last visible size is kept for the slide that reopens or
		// closes it.
		if (content.getVisibility() == GONE)
			return;
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Keeps the opening content at its closed place until its animation starts.
		if (state == PanelState.ABOUT_TO_ANIMATE && !hidden) {
			// E.g. a bottom panel with 300 px of content draws it 300 px lower, at its closed
			// place.
			int delta = orientation == VERTICAL ? contentHeight : contentWidth;
			if (direction == 0 || direction == 2)
				delta = -delta;
			if (orientation == VERTICAL)
				canvas.translate(0, delta);
			else
				canvas.translate(delta, 0);
		}
		// While dragged or flung, the content follows trackX and trackY.
		if (state == PanelState.TRACKING || state == PanelState.FLYING)
			canvas.translate(trackX, trackY);
		super.dispatchDraw(canvas);
	}
}
