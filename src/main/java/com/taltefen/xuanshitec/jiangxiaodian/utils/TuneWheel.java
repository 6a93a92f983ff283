/*
 * Draws a horizontal tick scale centred on the current value and lets the user drag or fling it.
 * currentValue is an index counted from valueOffset: the reported value is index + offset in mode
 * 5, and half of that in mode 2. Touch moves and Scroller frames add pixels to scrollOffset,
 * updateScroll turns whole tick spacings into index steps, and snapToTick rounds the leftover when
 * a gesture or fling ends. Value changes reach the listener through notifyValueChanged, and onDraw
 * places ticks from currentValue and scrollOffset.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class TuneWheel extends View {

    private TuneListener valueListener;

    private VelocityTracker velocityTracker;

    private Scroller scroller;
    private int lastTouchX;
    private float density;
    /**
     * Pixels moved past the tick at currentValue. A positive offset moves toward larger values,
     * and after each update it stays under one tick spacing.
     */
    private int scrollOffset;
    private int minFlingVelocity;

    /**
     * Added to the index to form the value; in mode 2 it holds twice the minimum.
     */
    private int valueOffset = 0;
    private int currentValue = 50;
    private int maxValue = 100;
    /**
     * 5 gives whole steps with a long mark every fifth index; 2 gives half steps with a long mark
     * every second index.
     */
    private int scaleMode = 5;

    private int tickSpacing = 20;

    float posX = 0;
    float posY = 0;

    private int viewWidth;
    private int viewHeight;

    public TuneWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext());
        density = getContext().getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // 4 dp of padding plus 5 px at the sides. The same 4 dp is the width of the white border
        // on the rounded background.
        int paddingSpacing = (int) (4 * density);
        setPadding(5 + paddingSpacing, paddingSpacing, 5 + paddingSpacing, 0);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xffd9f7f4, 0xffd9f7f4, 0xffd9f7f4});
        gradientDrawable.setCornerRadius(10 * density);
        gradientDrawable.setStroke(paddingSpacing, Color.WHITE);
        setBackgroundDrawable(gradientDrawable);
    }

    private static float computeLabelX(int index, float position, float textWidth) {
        // Centres the label on its tick, assuming one digit's width for indexes below 20 and two
        // digits' width from 20 on.
        return index < 20 ? position - (1 * textWidth) / 2 : position - (textWidth * 2) / 2;
    }

    private void updateScroll() {
        // Division truncates toward zero. For example, with density 2 (40 px per tick), 95 px
        // gives movement 2 and leaves 15 px, while -30 px gives 0.
        int movement = (int) (scrollOffset / (tickSpacing * density));
        if (Math.abs(movement) > 0) {
            currentValue += movement;
            scrollOffset = (int) (scrollOffset - movement * tickSpacing * density);
            // Leaving 0..maxValue clamps the index, drops the leftover and stops any fling. An
            // index of exactly 0 also takes this path.
            if (currentValue <= 0 || currentValue > maxValue) {
                currentValue = currentValue <= 0 ? 0 : maxValue;
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        postInvalidate();
    }

    private void snapToTick() {
        // Rounds the leftover to the nearest tick: with 40 px spacing, 25 px adds 1 and 15 px adds
        // 0.
        currentValue = currentValue + Math.round(scrollOffset / (tickSpacing * density));
        currentValue = currentValue <= 0 ? 0 : currentValue;
        currentValue = currentValue > maxValue ? maxValue : currentValue;
        // Zeroing lastTouchX matches the start x of 0 used by the fling in onTouchEvent.
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

    private void notifyValueChanged() {
        if (valueListener != null) {
            if (scaleMode == 5) {
                valueListener.onValueChanged(currentValue + valueOffset);
            }
            if (scaleMode == 2) {
                // Mode 2 halves the value; for example, index 3 with offset 72 reports 37.5.
                valueListener.onValueChanged((currentValue + valueOffset) / 2.0f);
            }
        }
    }

    public final void setValue(float value) {
        if (scaleMode == 2) {
            // The argument is an absolute value converted back to an index, and the int cast
            // truncates. In mode 2 with offset 72, 37.3 gives index 2, which reports 37.0.
            currentValue = ((int) (2.0f * value)) - valueOffset;
        } else {
            currentValue = ((int) value) - valueOffset;
        }
        // updateScroll clamps and notifies only when at least one tick of scrollOffset is pending;
        // otherwise this call just redraws.
        updateScroll();
    }

    /**
     * start and span count from min. In mode 2 min, start and span are doubled into half-step
     * indexes. Any other mode value leaves the range unchanged but still clears the drag and
     * notifies.
     */
    public final void setRange(float min, float start, int span, int mode) {
        switch (mode) {
            case 2:
                valueOffset = (int) (2.0f * min);
                scaleMode = 2;
                tickSpacing = 20;
                currentValue = (int) (2.0f * start);
                // Span is doubled because each whole unit holds two half steps. For example,
                // setRange(36, 1, 10, 2) gives offset 72, index 2 and max 20, and reports 37.0.
                maxValue = span * 2;
                break;
            case 5:
                valueOffset = (int) min;
                scaleMode = 5;
                tickSpacing = 20;
                currentValue = (int) start;
                maxValue = span;
                break;
        }
        invalidate();
        lastTouchX = 0;
        scrollOffset = 0;
        notifyValueChanged();
    }

    public final void setOnValueChangeListener(TuneListener tuneListener) {
        valueListener = tuneListener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            // Once the fling reaches its final x, the position is rounded to a tick by snapToTick
            // and this frame's step is not added.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                snapToTick();
                return;
            }
            int currX = scroller.getCurrX();
            scrollOffset += lastTouchX - currX;
            updateScroll();
            lastTouchX = currX;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        Paint tickPaint = new Paint();
        tickPaint.setStrokeWidth(2.0f);
        tickPaint.setColor(Color.parseColor("#00CED1"));
        tickPaint.setStrokeWidth(10.0f);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#00CED1"));
        textPaint.setTextSize(15.0f * density);
        float size = Layout.getDesiredWidth("0", textPaint);

        int i = 0;
        int scrollPosition = 0;
        // Steps by two spacings up to 4 × viewWidth, so each side spans about twice the view
        // width. For example, width 1080 at density 3 runs i from 0 to 36, reaching 2160 px from
        // the centre.
        while (scrollPosition <= viewWidth * 4) {
            int length = String.valueOf(i + currentValue).length();
            // The tick for currentValue sits at mid-width, moved left by scrollOffset. Right-side
            // ticks lie i spacings further right.
            float posX = (viewWidth / 2) - scrollOffset;
            float position = posX + (tickSpacing * i) * density;

            boolean isDrawingLongMark = (i + currentValue) % scaleMode == 0;
            // Right side ticks are drawn only inside the right padding and up to maxValue. Long
            // marks reach 40 dp and short ones 25 dp.
            if (getPaddingRight() + position < viewWidth) {
                if (isDrawingLongMark) {
                    if (i + currentValue <= maxValue) {
                        tickPaint.setStrokeWidth(13.0f);
                        canvas.drawLine(position, getPaddingTop(), position, 40 * density, tickPaint);
                    }
                    if (i + currentValue <= maxValue) {
                        switch (scaleMode) {
                            case 2:
                                canvas.drawText(String.valueOf((valueOffset + (i + currentValue)) / 2), computeLabelX(i + currentValue, position, size), getHeight() - size, textPaint);
                                break;
                            case 5:
                                // The label is centred using the width of "0" times the digit
                                // count, with its baseline one such width above the bottom.
                                canvas.drawText(String.valueOf(i + currentValue + valueOffset), position - (size * length) / 2.0f, getHeight() - size, textPaint);
                                break;
                        }
                    }
                } else {
                    if (i + currentValue <= maxValue) {
                        tickPaint.setStrokeWidth(10.0f);
                        canvas.drawLine(position, getPaddingTop(), position, 25 * density, tickPaint);
                    }
                }
            }

            posX = (viewWidth / 2) - scrollOffset;
            position = posX - (tickSpacing * i) * density;
            if (position > getPaddingLeft()) {
                if ((currentValue - i) % scaleMode == 0) {
                    if (currentValue - i >= 0) {
                        tickPaint.setStrokeWidth(13.0f);
                        canvas.drawLine(position, getPaddingTop(), position, density * 40, tickPaint);
                    }
                    if (currentValue - i >= 0) {
                        switch (scaleMode) {
                            case 2:
                                canvas.drawText(String.valueOf(((currentValue - i) + valueOffset) / 2), computeLabelX(currentValue - i, position, size), getHeight() - size, textPaint);
                                break;
                            case 5:
                                canvas.drawText(String.valueOf((currentValue - i) + valueOffset), (position - (length * size) / 2), (getHeight() - size), textPaint);
                                break;
                        }
                    }
                } else if (currentValue - i >= 0) {
                    tickPaint.setStrokeWidth(10.0f);
                    canvas.drawLine(position, getPaddingTop(), position, density * 25, tickPaint);
                }
            }
            scrollPosition = (int) (scrollPosition + (tickSpacing * 2) * density);
            i++;
        }
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting while the wheel is dragged; this is released
                // again on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                lastTouchX = x;
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchX - x;
                updateScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Snapping first lets the fling start from a whole tick, with lastTouchX at 0.
                snapToTick();
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();//以每秒钟移动的像素值为单位
                // Velocity is in pixels per second. Only flings faster than the system minimum
                // start the Scroller, which has unbounded x.
                if (Math.abs(velocityX) > minFlingVelocity) {
                    scroller.fling(0, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                }
                // Returning here skips the lastTouchX update below, so computeScroll keeps the 0
                // set by snapToTick.
                return false;
        }
        lastTouchX = x;
        return true;
    }

}
