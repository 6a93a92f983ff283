/*
 * Turns gesture-detector callbacks into drag and fling state on a MyPanel. onDown clears the
 * running scroll totals and the panel's two-sample touch history, then calls prepareTracking. Each
 * onScroll adds the move to the total, passes it to clampOffset to set trackX or trackY, redraws
 * and shifts the history. onFling derives a speed from that history. If the speed is high enough
 * it starts the panel's animation through its handler; otherwise it returns false and leaves the
 * release to PanelTouchListener2.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 控制面板的手势监听器
 * 
 */
final class PanelGestureListener2 implements GestureDetector.OnGestureListener {

    final MyPanel panel;
    /**
     * Running totals of finger movement since the last down, in pixels. Positive means the finger
     * moved down or right.
     */
    float scrollY;
    float scrollX;

    PanelGestureListener2(MyPanel panel) {
        super();
        this.panel = panel;
    }

    public final boolean onDown(MotionEvent event) {
        scrollY = 0.0F;
        scrollX = 0.0F;
        // -1 marks an empty history slot, and onFling tests the prev slots for it.
        panel.lastTouchY = -1F;
        panel.prevTouchY = -1F;
        panel.lastTouchX = -1F;
        panel.prevTouchX = -1F;
        panel.lastTouchTime = -1F;
        panel.prevTouchTime = -1F;
        panel.prepareTracking();
        return true;
    }

    public final boolean onFling(MotionEvent e1,
                                 MotionEvent e2, float velocityX, float velocityY) {
        panel.state = PanelState2.FLYING;
        float speedX;
        float speedY;
        // 速度按最近两次位置计算，单位为像素/秒
        if (panel.prevTouchX == -1F && panel.prevTouchY == -1F) {
            // Only one scroll sample exists, so the speed is taken from the down point to the last
            // point.
            speedX = (panel.lastTouchX - e1.getRawX())
                    / (panel.lastTouchTime - e1.getEventTime()) * 1000F;
            speedY = (panel.lastTouchY - e1.getRawY())
                    / (panel.lastTouchTime - e1.getEventTime()) * 1000F;
        } else {
            // For example, lastTouchY 500 and prevTouchY 400 at 1020 ms and 1000 ms give (500 −
            // 400) / 20 × 1000 = 5000 px/s.
            speedX = (panel.lastTouchX - panel.prevTouchX) / (panel.lastTouchTime - panel.prevTouchTime) * 1000F;
            speedY = (panel.lastTouchY - panel.prevTouchY) / (panel.lastTouchTime - panel.prevTouchTime) * 1000F;
        }
        // A vertical panel uses the vertical speed, a horizontal one the horizontal speed.
        if (panel.orientation == LinearLayout.VERTICAL)
            panel.velocity = speedY;
        else
            panel.velocity = speedX;
        // A fling is ignored below 50 px/s in magnitude. Above that only the sign matters, because
        // the animation runs at plus or minus maxVelocity.
        if (Math.abs(panel.velocity) > 50F) {
            if (panel.velocity > 0.0F)
                panel.animationVelocity = panel.maxVelocity;
            else
                panel.animationVelocity = -panel.maxVelocity;
            long now = SystemClock.uptimeMillis();
            panel.lastAnimationTime = now;
            panel.nextAnimationTime = now + 4L;
            // Touch stays disabled while the animation runs. Pending 1000 and 2000 messages are
            // removed so only one animation chain is queued. Message 1000 makes PanelHandler call
            // stepAnimation 4 ms from now.
            MyPanel.disableTouch(panel);
            panel.animationHandler.removeMessages(1000);
            panel.animationHandler.removeMessages(2000);
            panel.animationHandler.sendMessageAtTime(panel.animationHandler.obtainMessage(1000),
                    panel.nextAnimationTime);
            return true;
        } else {
            // Returning false leaves the fling unhandled, so PanelTouchListener2 queues the
            // release message on ACTION_UP.
            return false;
        }
    }

    public final void onLongPress(MotionEvent event) {
    }

    public final boolean onScroll(MotionEvent e1,
                                  MotionEvent e2, float distanceX, float distanceY) {
        float trackX = 0.0F;
        float trackY = 0.0F;
        panel.state = PanelState2.TRACKING;
        if (panel.orientation == LinearLayout.VERTICAL) {
            scrollY -= distanceY;
            // Position 0 bounds the vertical offset between -contentHeight and 0, and any other
            // position bounds it between 0 and contentHeight. Horizontal panels use position 2 and
            // contentWidth the same way.
            if (panel.position == 0)
                trackY = MyPanel.clampOffset(scrollY, -panel.contentHeight, 0);
            else
                trackY = MyPanel.clampOffset(scrollY, 0, panel.contentHeight);
        } else {
            scrollX -= distanceX;
            if (panel.position == 2)
                trackX = MyPanel.clampOffset(scrollX, -panel.contentWidth, 0);
            else
                trackX = MyPanel.clampOffset(scrollX, 0, panel.contentWidth);
        }
        if (trackX != panel.trackX || trackY != panel.trackY) {
            panel.trackX = trackX;
            panel.trackY = trackY;
        }
        panel.invalidate();
        // The history shifts after every scroll, so onFling always sees the latest two positions
        // and times.
        panel.prevTouchX = panel.lastTouchX;
        panel.prevTouchY = panel.lastTouchY;
        panel.prevTouchTime = panel.lastTouchTime;
        panel.lastTouchX = e2.getRawX();
        panel.lastTouchY = e2.getRawY();
        panel.lastTouchTime = e2.getEventTime();
        return true;
    }

    public final void onShowPress(MotionEvent event) {
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
