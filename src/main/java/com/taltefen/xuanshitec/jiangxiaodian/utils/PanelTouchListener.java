/*
 * Passes a Panel's touch events to its gesture detector and ignores them while the panel is
 * ANIMATING. When a press starts while the content is GONE, the first later event reports an
 * offset of one full content size to the gesture listener. That event and every later event of the
 * same press are then shifted by the opposite amount. An UP that the detector does not consume
 * posts the panel's animation runnable.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class PanelTouchListener implements View.OnTouchListener {
   /**
    * True from DOWN until the first later event has reported the offset.
    */
   boolean dragging;
   int deltaX;
   int deltaY;
   final Panel panel;
   
   PanelTouchListener(Panel panel) {
      this.panel = panel;
   }
   
   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      // 上次滑动动画没有完成
      if (panel.state == PanelState.ANIMATING) {
         return false;
      }

      // 获取手指自身发生的事件
      int action = event.getAction();

      // 点中手柄下压
      if (action == MotionEvent.ACTION_DOWN) {
         if (panel.bringToFrontEnabled) {
            panel.bringToFront();
         }
         deltaX = 0;
         deltaY = 0;
         if (panel.content.getVisibility() == View.GONE) {
            if (panel.orientation == LinearLayout.VERTICAL) {
               deltaY = (panel.direction != 0) ? (+1) : (-1);
            } else {
               deltaX = (panel.direction != 2) ? (+1) : (-1);
            }
         }
         dragging = true;
      } else {
         // For example, with a vertical panel, direction 0 and contentHeight 300, setOffset receives
         // -300 and later events are shifted by +300. The DOWN event itself is not shifted.
         if (dragging) {
            // 按下后的第一个事件：按内容尺寸放大偏移，并交给手势监听
            deltaX *= panel.contentWidth;
            deltaY *= panel.contentHeight;
            panel.gestureListener.setOffset(deltaX, deltaY);
            dragging = false;
            deltaX = -deltaX;
            deltaY = -deltaY;
         }
         // 对事件坐标做偏移
         event.offsetLocation(deltaX, deltaY);
      }

      // 让手势感应器将事件消费
      if (!panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
         // 若手势感应器没有消费事件，就需要手动执行动画
         panel.post(panel.animationRunnable);
      }
      // Returning false leaves the event to the view's own onTouchEvent as well.
      return false;
   }
}
