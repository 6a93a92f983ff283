/*
 * Draws a circular seek bar: a filled disc, a 270-degree arc open at the bottom, an optional
 * gradient progress arc and a draggable thumb on the arc. A drag that starts on the thumb turns
 * each move into an angle, clamps it to 45–315, derives progress 0–100 from it and moves the thumb
 * to the matching point. The angle is measured clockwise on screen from straight below the centre.
 * onSizeChanged has to run before drawing or touch handling, because it creates the centre, the
 * arc rectangle and the starting thumb position.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TestArcSeekbar extends LinearLayout {

    private float[] gradientPoints;
    /**
     * Thumb angle in degrees, counted clockwise on screen from straight below the centre. It is 0
     * until the first drag and is then kept within 45–315.
     */
    private double angle;

    private Paint progressPaint;
    private Paint backgroundPaint;
    private Paint centerPaint;
    private Paint thumbPaint;

    private RectF arcRect;
    private AngleChangeListener listener;
    private Context context;

    /**
     * Disc radius in pixels. The arc and thumb sit at radius + range, which is 375 px with these
     * defaults.
     */
    private float radius = 300;
    private int range = 75;
    private float progress = 0;

    private float thumbX;
    private float thumbY;
    /**
     * Also half the side of the square hit area tested on ACTION_DOWN.
     */
    private int thumbRadius = 50;
    private int trackLength = 425;
    private boolean showProgress;

    private CenterPoint center;
    private int startColor;
    private int endColor;
    private int thumbColor;

    public TestArcSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public TestArcSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        // Saves the paint's initial color so the thumb can return to it after the pressed blue.
        thumbColor = thumbPaint.getColor();
    }

    /**
     * Centres the circle in the view. The track and the thumb lie radius + range from the center,
     * and both the gradient and the thumb start at the track's lower-left end, progress 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center = new CenterPoint();
        center.x = w / 2f;
        center.y = h / 2f;
        float trackRadius = radius + range;
        arcRect = new RectF(center.x - trackRadius, center.y - trackRadius, center.x + trackRadius, center.y + trackRadius);
        // With the default 375 px, this is 375 × sin 45 ≈ 265 px on each axis.
        float offset = (float) (trackRadius * Math.sin(Math.toRadians(45)));
        gradientPoints = new float[] {center.x - offset, center.y + offset};
        thumbX = gradientPoints[0];
        thumbY = gradientPoints[1];
    }

    private void setProgressAngle(double angle) {
        // Maps 45–315 degrees linearly onto 0–100. Since 270 / 2.7 = 100, an angle of 180 (the
        // top) gives 50.
        this.progress = (float) ((angle - 45) / 2.7f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(this.center.x, this.center.y, this.radius, centerPaint);
        // Android measures arc angles clockwise from 3 o'clock. So 135 starts at the lower left,
        // and a 270 sweep ends at the lower right, leaving the bottom quarter open.
        canvas.drawArc(arcRect, 135, 270, false, backgroundPaint);
        canvas.save();
        if (showProgress) {
            // The gradient runs from the arc's start point to the thumb, and it is built anew in
            // each draw because the thumb moves.
            LinearGradient gradient = new LinearGradient(gradientPoints[0], gradientPoints[1],
                    thumbX, thumbY, startColor, endColor, Shader.TileMode.MIRROR);
            progressPaint.setShader(gradient);
            if (angle != 0) {
                // The sweep is angle - 45, so the clamped range 45–315 fills 0–270 degrees of the
                // arc.
                canvas.drawArc(arcRect, 135, (float) angle - 45, false, progressPaint);
            } else {
                // Reached only before the first drag, while angle is still 0, which gives an empty
                // sweep.
                canvas.drawArc(arcRect, 135, (float) angle, false, progressPaint);
            }
        }
        canvas.drawCircle(thumbX, thumbY, thumbRadius, thumbPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double tempAngle;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                int left = (int) (thumbX - thumbRadius);
                int right = (int) (thumbX + thumbRadius);
                int top = (int) (thumbY - thumbRadius);
                int bottom = (int) (thumbY + thumbRadius);
                Rect rect = new Rect(left, top, right, bottom);
                // Returning true only for a press inside the thumb square lets the view receive
                // the following MOVE and UP events. Any other press is declined.
                if (rect.contains((int) x, (int) y)) {
                    thumbPaint.setColor(Color.BLUE);
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                /**
                 在直角三角形中sin等于对边比斜边，cos等于临边比斜边
                 tanA = 对边 / 临边
                 那里使用 Math.abs(y - center)意思是都取绝对值，这样就不用区分第一第二象限跟第三第四的tanA>0或者tanA<0了，逻辑判断起来简单，方便（tanA 带正负号）
                 所以如果我们求角度大于180度的要求就要自己手动算上去
                 */
                tempAngle = Math.atan2(Math.abs((double) x - this.center.x), Math.abs((double) y - this.center.y)) * 180 / Math.PI;
                boolean p1y = this.center.x - x >= 0;
                boolean p1x = this.center.y - y >= 0;
                boolean p2y = this.center.x - x <= 0;
                boolean p2x = this.center.y - y >= 0;
                boolean p3y = this.center.x - x >= 0;
                boolean p3x = this.center.y - y <= 0;
                boolean p4y = this.center.x - x <= 0;
                boolean p4x = this.center.y - y <= 0;
                // 按触点相对圆心的方位修正角度，先满足的条件优先
                int quadrant = 0;
                if (p1y && p1x) {
                    quadrant = 2;
                } else if (p2y && p2x) {
                    quadrant = 1;
                } else if (p3y && p3x) {
                    quadrant = 3;
                } else if (p4y && p4x) {
                    quadrant = 4;
                }
                // Left and above gives 180 - a (45 becomes 135), and right and above gives a + 180
                // (45 becomes 225). Right and below gives 360 - a (45 becomes 315), while left and
                // below keeps a. Straight below is 0, left is 90, up is 180 and right is 270.
                switch (quadrant) {
                    case 1:
                        tempAngle += 180;
                        break;
                    case 2:
                        tempAngle = 180 - tempAngle;
                        break;
                    case 4:
                        tempAngle = 360 - tempAngle;
                        break;
                    default:
                        break;
                }
                angle = tempAngle;
                setProgressAngle(angle);
                // Clamping keeps the thumb off the open bottom quarter. For example, a touch just
                // right of straight below yields about 355 and is held at 315.
                if (angle > 315) {
                    angle = 315;
                }
                if (angle < 45) {
                    angle = 45;
                }
                // Recomputes progress from the clamped angle, so it stays within 0–100.
                setProgressAngle(angle);
                float[] thumbOffset = new float[2];
                double tempDisAngle = angle;
                // The thumb's distance from the centre is radius + range, the arc radius, so the
                // thumb rides on the arc.
                thumbOffset[0] = (float) Math.sin(Math.toRadians(tempDisAngle)) * (this.radius + this.range);
                thumbOffset[1] = (this.radius + this.range) * (float) Math.cos(Math.toRadians(tempDisAngle));
                // Each branch applies its quarter's signs to the absolute offsets. For example,
                // 180 gives sin 0 and |cos| 1, so the thumb sits 375 px straight above the centre.
                if (tempDisAngle >= 0 && tempDisAngle < 90) {//如果角度为 Q1
                    thumbX = this.center.x - Math.abs(thumbOffset[0]);
                    thumbY = this.center.y + Math.abs(thumbOffset[1]);
                }
                if (tempDisAngle >= 90 && tempDisAngle < 180) {//如果角度为  Q2
                    thumbX = this.center.x - Math.abs(thumbOffset[0]);
                    thumbY = this.center.y - Math.abs(thumbOffset[1]);
                }
                if (tempDisAngle >= 180 && tempDisAngle < 270) {//如果角度为 Q3
                    thumbX = this.center.x + Math.abs(thumbOffset[0]);
                    thumbY = this.center.y - Math.abs(thumbOffset[1]);
                }
                if (tempDisAngle >= 270 && tempDisAngle < 360) {//如果角度为Q4
                    thumbX = this.center.x + Math.abs(thumbOffset[0]);
                    thumbY = this.center.y + Math.abs(thumbOffset[1]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores the color saved in initPaints once the press ends or is cancelled.
                thumbPaint.setColor(thumbColor);
                invalidate();
                break;

        }
        return super.onTouchEvent(event);
    }
}
