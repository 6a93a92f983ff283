package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 控制面板的手势监听器
 * 
 */
final class PanelGestureListener2 implements GestureDetector.OnGestureListener {

    /**
     * scrollX and scrollY accumulate scroll distance since the last down event.
     */
    final MyPanel panel;
    float scrollX;
    float scrollY;

    PanelGestureListener2(MyPanel jkpanel) {
        super();
        panel = jkpanel;
    }

    /**
     * Touch history is reset to -1, which marks "no sample". onFling checks it to fall back to the
     * fling event's own position.
     */
    public final boolean onDown(MotionEvent motionevent) {
        scrollX = 0.0F;
        scrollY = 0.0F;
        MyPanel jkpanel = panel;
        MyPanel jkpanel1 = panel;
        MyPanel jkpanel2 = panel;
        panel.lastTouchY = -1F;
        jkpanel2.prevTouchY = -1F;
        jkpanel1.lastTouchX = -1F;
        jkpanel.prevTouchX = -1F;
        jkpanel = panel;
        panel.lastTouchTime = -1F;
        jkpanel.prevTouchTime = -1F;
        panel.prepareTracking();
        return true;
    }

    public final boolean onFling(MotionEvent motionevent,
                                 MotionEvent motionevent1, float f, float f1) {
        panel.state = PanelState2.FLYING;
        float f2;
        float f3;
        // 速度按最近两次位置计算，单位为像素/秒
        if (panel.prevTouchX == -1F && panel.prevTouchY == -1F) {
            // With no previous sample, speed runs from the last sample to the fling event.
            // Example: 40 px over 20 ms gives 2000 px/s.
            f2 = (panel.lastTouchX - motionevent.getRawX())
                    / (panel.lastTouchTime - motionevent.getEventTime()) * 1000F;
            f3 = (panel.lastTouchY - motionevent.getRawY())
                    / (panel.lastTouchTime - motionevent.getEventTime()) * 1000F;
        } else {
            f2 = (panel.lastTouchX - panel.prevTouchX) / (panel.lastTouchTime - panel.prevTouchTime) * 1000F;
            f3 = (panel.lastTouchY - panel.prevTouchY) / (panel.lastTouchTime - panel.prevTouchTime) * 1000F;
        }
        // Orientation 1 uses the vertical speed. Any other value uses the horizontal speed.
        if (panel.orientation == 1)
            panel.velocity = f3;
        else
            panel.velocity = f2;
        // Below 50 px/s in magnitude, no animation starts and the fling is reported unhandled, so
        // the touch listener's up handling runs instead.
        if (Math.abs(panel.velocity) > 50F) {
            if (panel.velocity > 0.0F)
                panel.animationVelocity = panel.maxVelocity;
            else
                panel.animationVelocity = -panel.maxVelocity;
            // Both message kinds are removed before message 1000 is posted 4 ms ahead, so only one
            // animation step is ever pending.
            long l = SystemClock.uptimeMillis();
            panel.lastAnimationTime = l;
            panel.nextAnimationTime = l + 4L;
            MyPanel.disableTouch(panel);
            panel.animationHandler.removeMessages(1000);
            panel.animationHandler.removeMessages(2000);
            panel.animationHandler.sendMessageAtTime(panel.animationHandler.obtainMessage(1000),
                    panel.nextAnimationTime);
            return true;
        } else {
            return false;
        }
    }

    public final void onLongPress(MotionEvent motionevent) {
    }

    public final boolean onScroll(MotionEvent motionevent,
                                  MotionEvent motionevent1, float f, float f1) {
        float f2 = 0.0F;
        float f3 = 0.0F;
        panel.state = PanelState2.TRACKING;
        if (panel.orientation == 1) {
            scrollX -= f1;
            if (panel.position == 0)
                f3 = MyPanel.clampOffset(scrollX, -panel.contentHeight, 0);
            else
                f3 = MyPanel.clampOffset(scrollX, 0, panel.contentHeight);
        } else {
            scrollY -= f;
            if (panel.position == 2)
                f2 = MyPanel.clampOffset(scrollY, -panel.contentWidth, 0);
            else
                f2 = MyPanel.clampOffset(scrollY, 0, panel.contentWidth);
        }
        if (f2 != panel.trackX || f3 != panel.trackY) {
            panel.trackX = f2;
            panel.trackY = f3;
        }
        panel.invalidate();
        // The last sample shifts to previous before this one is recorded, giving onFling two
        // points.
        panel.prevTouchX = panel.lastTouchX;
        panel.prevTouchY = panel.lastTouchY;
        panel.prevTouchTime = panel.lastTouchTime;
        panel.lastTouchX = motionevent1.getRawX();
        panel.lastTouchY = motionevent1.getRawY();
        panel.lastTouchTime = motionevent1.getEventTime();
        return true;
    }

    public final void onShowPress(MotionEvent motionevent) {
    }

    public final boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }
}
