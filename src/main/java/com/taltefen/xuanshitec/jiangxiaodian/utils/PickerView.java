/*
 * Draws a list of strings as a vertical wheel, sizing and fading each one by its distance from the
 * centre, and turns drags into changes of the selected index plus a leftover scrollOffset. On
 * release, a PickerTimerTask built with the view and its handler is scheduled every 10 ms.
 * resetScroll and onScrollFinished are the hooks that clear that task and report the final choice.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Timer;

/**
 * Vertical picker: the selected item is drawn large in the middle, its neighbours smaller above
 * and below. Dragging moves the items; on release scrollOffset, the offset of the middle item
 * from the centre, is brought back to 0 by SPEED pixels per tick (PickerScrollHandler).
 */
public class PickerView extends View {
	static final float SPEED = 2;
	/**
	 * Row spacing, in units of the small text size.
	 */
	private static final float SPACING = 2.8f;

	private List<String> data;
	private int selected;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxTextSize = 80;
	private float minTextSize = 40;
	private float lastY;
	float scrollOffset = 0;
	private final Timer timer = new Timer();
	PickerTimerTask scrollTimer;
	private StringCallback selectListener;
	private final PickerScrollHandler handler = new PickerScrollHandler(this);

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(StringCallback listener) {
		selectListener = listener;
	}

	public void setData(List<String> data) {
		this.data = data;
		// Starts in the middle: 5 items select index 2, and 4 items also select index 2.
		selected = data.size() / 2;
		invalidate();
	}

	public void setSelected(String item) {
		int index = data.indexOf(item);
		// An item not in the list leaves the selection unchanged.
		if (index >= 0) {
			selected = index;
			invalidate();
		}
	}

	static void resetScroll(PickerView view) {
		view.scrollTimer = null;
	}

	static void onScrollFinished(PickerView view) {
		if (view.selectListener != null) {
			view.selectListener.onResult(view.data.get(view.selected));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Text sizes follow the measured height: a 200 px view draws the centre item at 50 px and
		// far items at 25 px.
		maxTextSize = getMeasuredHeight() / 4.0f;
		minTextSize = maxTextSize / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		paint.setTextAlign(Paint.Align.CENTER);
		float step = SPACING * minTextSize;
		for (int i = 0; i < data.size(); i++) {
			float offset = (i - selected) * step + scrollOffset;
			// Scale falls linearly from 1 at the centre to 0 at half the height. E.g. with height
			// 200 and step 70, a neighbour at offset 70 gets scale 0.3, size 32.5 and alpha 160;
			// items 100 px or more away are skipped.
			float scale = Math.max(0, 1 - Math.abs(offset) / (getHeight() / 2f));
			if (scale == 0) {
				continue;
			}
			paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
			paint.setAlpha((int) (120 + 135 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Subtracting the font-metrics midpoint centres the glyphs on the row instead of
			// putting the baseline there.
			float y = getHeight() / 2f + offset - (fm.bottom + fm.top) / 2;
			canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any settling still running, so the finger takes over.
			if (scrollTimer != null) {
				scrollTimer.cancel();
				scrollTimer = null;
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			float step = SPACING * minTextSize;
			// Moving half a step past the centre selects the neighbour.
			if (scrollOffset > step / 2 && selected > 0) {
				// E.g. with step 70, an offset of 40 selects the previous item and leaves -30, so
				// the text stays under the finger; at most one index changes per move event.
				selected--;
				scrollOffset -= step;
			} else if (scrollOffset < -step / 2 && selected < data.size() - 1) {
				selected++;
				scrollOffset += step;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			scrollTimer = new PickerTimerTask(this, handler);
			// Starts at once and repeats every 10 ms on the Timer's thread; the task is kept so
			// the next touch can cancel it.
			timer.schedule(scrollTimer, 0, 10);
			break;
		}
		// Consuming every event keeps the move and up events coming to this view.
		return true;
	}
}
