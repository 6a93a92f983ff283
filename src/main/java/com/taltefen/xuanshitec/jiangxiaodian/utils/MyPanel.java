package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import com.taltefen.xuanshitec.jiangxiaodian.R;

/**
 * A sliding panel moved by its own handler at a constant speed (maxVelocity): the handle drags,
 * flings or taps the content open and closed. Built from the same layout attributes as Panel.
 */
public class MyPanel extends LinearLayout {
	// The side the content sits on: 0 top, 1 bottom, 2 left, 3 right.
	int position;
	int orientation;
	int contentWidth;
	int contentHeight;
	float trackX;
	float trackY;
	float velocity;
	float animationVelocity;
	float maxVelocity = 2000F;
	float lastTouchX, lastTouchY, prevTouchX, prevTouchY;
	float lastTouchTime, prevTouchTime;
	long lastAnimationTime;
	long nextAnimationTime;
	boolean touchDisabled;
	boolean bringToFrontOnTouch;
	private boolean wasOpen;
	PanelState2 state = PanelState2.READY;
	View handle;
	View content;
	private final int handleId;
	private final int contentId;
	final PanelGestureListener2 gestureListener = new PanelGestureListener2(this);
	final GestureDetector gestureDetector;
	final PanelHandler animationHandler = new PanelHandler(this);

	public MyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		position = a.getInt(R.styleable.Panel_panelPosition, 1);
		handleId = a.getResourceId(R.styleable.Panel_panelHandle, 0);
		contentId = a.getResourceId(R.styleable.Panel_panelContent, 0);
		a.recycle();
		orientation = position < 2 ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	// Offset of the closed content: negative on the top and left sides.
	private float closedOffset() {
		int size = orientation == VERTICAL ? contentHeight : contentWidth;
		return position == 0 || position == 2 ? -size : size;
	}

	private float closedSign() {
		return position == 0 || position == 2 ? -1F : 1F;
	}

	/** Touch down: the content shows, from its closed place when it was closed. */
	void prepareTracking() {
		state = PanelState2.CLICK;
		wasOpen = content.getVisibility() == VISIBLE;
		trackX = trackY = 0;
		if (!wasOpen) {
			content.setVisibility(VISIBLE);
			if (orientation == VERTICAL)
				trackY = closedOffset();
			else
				trackX = closedOffset();
		}
		gestureListener.scrollY = trackY;
		gestureListener.scrollX = trackX;
	}

	static float clampOffset(float value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	/** An animation starts: touches wait for its end. */
	static void disableTouch(MyPanel panel) {
		panel.touchDisabled = true;
	}

	/** Release without a fling: a tap toggles, a drag goes to the nearer end. */
	static void prepareRelease(MyPanel panel) {
		boolean close;
		if (panel.state == PanelState2.CLICK) {
			close = panel.wasOpen;
		} else {
			float track = panel.orientation == VERTICAL ? panel.trackY : panel.trackX;
			close = Math.abs(track) > Math.abs(panel.closedOffset()) / 2;
		}
		panel.state = PanelState2.ANIMATING;
		panel.animationVelocity = (close ? 1 : -1) * panel.closedSign() * panel.maxVelocity;
	}

	/** One animation step; the next one follows 16 ms later until an end is reached. */
	static void stepAnimation(MyPanel panel) {
		long now = SystemClock.uptimeMillis();
		float move = panel.animationVelocity * (now - panel.lastAnimationTime) / 1000F;
		panel.lastAnimationTime = now;
		float closed = panel.closedOffset();
		float track;
		if (panel.orientation == VERTICAL)
			track = panel.trackY += move;
		else
			track = panel.trackX += move;
		if (track > Math.min(0, closed) && track < Math.max(0, closed)) {
			panel.nextAnimationTime += 16;
			panel.animationHandler.sendMessageAtTime(panel.animationHandler.obtainMessage(1000),
					panel.nextAnimationTime);
		} else {
			boolean open = panel.animationVelocity * panel.closedSign() < 0;
			panel.trackX = panel.trackY = 0;
			panel.state = PanelState2.READY;
			panel.touchDisabled = false;
			panel.content.setVisibility(open ? VISIBLE : GONE);
		}
		panel.invalidate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		content = findViewById(contentId);
		handle.setClickable(true);
		handle.setOnTouchListener(new PanelTouchListener2(this));
		removeView(handle);
		removeView(content);
		if (position == 0 || position == 2) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}
		content.setClickable(true);
		content.setVisibility(GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (content.getVisibility() == GONE)
			return;
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (state != PanelState2.READY)
			canvas.translate(trackX, trackY);
		super.dispatchDraw(canvas);
	}
}
