/*
 * Shows an image through one Matrix that is fitted to the view once and then changed by pinch
 * gestures. On the first global layout that finds a drawable, the image is centred and shrunk if
 * it overflows the view. After that, each touch goes to a ScaleGestureDetector, whose onScale
 * scales one axis per event within limits. It then shifts the image so it covers or is centred in
 * the view.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = ZoomImageView.class.getSimpleName();
    private ZoomListener listener;
    /**
     * Lower scale limit for both axes; the upper limits are passed per axis in onScale.
     */
    private float minScale = 0.5f;
    private ScaleGestureDetector scaleDetector = null;
    private final Matrix matrix;
    private final float[] matrixValues;
    //初始化设置图片缩放标志位
    private boolean fitToScreen = true;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // important! set scaletype to matrix
        //矩阵模式或者说是自由缩放模式才能使用setImageMatrix方法！否则会当做其他模式来处理
        super.setScaleType(ScaleType.MATRIX);

        matrix = new Matrix();
        matrixValues = new float[9];
        scaleDetector = new ScaleGestureDetector(context, this);

        // register listeners
        this.setOnTouchListener(this);
    }

    /**
     * Adjusts sf so that f × sf stays within minScale..maxScale. A factor that pushes further past
     * a limit already reached becomes 1. For example, with f 1.2, max 1.3 and sf 1.2, the product
     * 1.44 is over, so sf = 1.3 / 1.2 ≈ 1.083.
     */
    private float computeScaleFactor(float f, float sf, float maxScale) {//f 当前缩放比例；sf 用户缩放时按住两点变化的距离比例
        /*
        * 当缩小时sf 缩小*当前f 缩放比例 比例<这次缩放比例 则缩小的使用最低缩放倍数/f
        * */
        if ((f < maxScale && sf > 1.0f) || (f > minScale && sf < 1.0f)) {//缩放倍数没有超过限定
            if (sf * f < minScale)//按住两点滑到一起时缩放比例*当前缩放倍数<最小缩放倍数 最小缩放倍数/当前缩放率
                sf = minScale / f;

            if (sf * f > maxScale)//放大缩放倍数 缩放*当前f比例>最大缩放 最大缩放/当前比例
                sf = maxScale / f;
        } else {
            // keep same
            sf = 1.0f;
        }
        return sf;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //addOnGlobalLayoutListener 对象创建并添加到 ViewTreeObserver。根据其所观察的视图树的状态的更改，ViewTreeObserver 将此侦听器及其方法分派给其他对象。
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //销毁该 removeGlobalOnLayoutListener
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /*
    * 首次有图片时调整一次图片的位置与缩放
    * */
    @SuppressWarnings("deprecation")//过时的
    @Override
    public void onGlobalLayout() {

        // The flag stays true until a drawable is found, so a layout pass without one is checked
        // again on the next pass.
        if (fitToScreen) {

            Drawable drawable = getDrawable();

            if (drawable == null)
                return;

            Log.e(TAG, drawable.getIntrinsicWidth() + " , " + drawable.getIntrinsicHeight());
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Scale stays 1 when the image fits both ways, so small images are centred but not
            // enlarged.
            float scale = 1.0f;
            if (drawableWidth > viewWidth && drawableHeight <= viewHeight) {//图像宽度>页面宽度and 图像高度<容器高度，那么应该缩放
                scale = viewWidth * 1.0f / drawableWidth;
            }  //判断是否需要缩小(或者放大)

            if (drawableHeight > viewHeight && drawableWidth <= viewWidth) {
                scale = viewHeight * 1.0f / drawableHeight;
            }

            // When both sides overflow, the smaller ratio wins so the whole image fits; for
            // example, 2160×3840 in 1080×1920 gives 0.5.
            if (drawableWidth > viewWidth && drawableHeight > viewHeight) {
                scale = Math.min(1.0f * viewWidth / drawableWidth, 1.0f * viewHeight / drawableHeight);
            }
            // Translating first centres the image at natural size, and scaling about the view
            // centre then keeps it centred.
            matrix.postTranslate((viewWidth - drawableWidth) / 2, (viewHeight - drawableHeight) / 2);
            //scale 缩放率、px,py 缩放中心
            //设置图片放大、缩小之后，图片的显示区域居中显示
            matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(matrix);

            // only do this once
            fitToScreen = false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (getDrawable() == null)
            return true;
        // Only the axis with the wider finger span is scaled in each event: x up to 1.3, read from
        // matrix entry 0 (MSCALE_X), and y up to 1.5, read from entry 4 (MSCALE_Y).
        if (detector.getCurrentSpanX() > detector.getCurrentSpanY()) {//两指水平方向的距离大于竖直方向的距离，所以只在水平方向缩放
            matrix.getValues(matrixValues);

            scaleX = computeScaleFactor(matrixValues[0], detector.getScaleFactor(), 1.3f);

        } else {//只在竖直方向缩放
            matrix.getValues(matrixValues);

            scaleY = computeScaleFactor(matrixValues[4], detector.getScaleFactor(), 1.5f);
        }

        matrix.postScale(scaleX, scaleY, detector.getFocusX(), detector.getFocusY());
        float deltaX = 0, deltaY = 0;

        RectF rect = new RectF();

        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

            // Maps the drawable's bounds through the updated matrix to get its on-screen
            // rectangle.
            matrix.mapRect(rect);
        }

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // When the image is at least as wide as the view, any gap at a side is closed by moving
        // that edge to the view edge.
        if (rect.width() >= viewWidth) {

            if (rect.left > 0)
                deltaX = -rect.left;

            if (rect.right < viewWidth)
                deltaX = viewWidth - rect.right;
        }

        if (rect.height() >= viewHeight) {

            if (rect.top > 0)
                deltaY = -rect.top;

            if (rect.bottom < viewHeight)
                deltaY = viewHeight - rect.bottom;
        }

        // A narrower image is centred instead. For example, a 1080 view with rect 100..700 gives
        // 540 - 700 + 300 = 140, which moves its centre to 540.
        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }

        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }
        Log.e(TAG, "deltaX = " + deltaX + " , deltaY = " + deltaY);
        matrix.postTranslate(deltaX, deltaY);
        setImageMatrix(matrix);

        // Returning true marks the change as applied, so the detector measures later factors from
        // the current span.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the gesture go on to onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch goes only to the scale detector, and the detector's result is returned as
        // this listener's result.
        return scaleDetector.onTouchEvent(event);
    }
}
