/*
 * Handler for the health screen that calls MyHealthActivity.updateAliveTime for each message it
 * receives whose what is 1.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

    final MyHealthActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    TimerHandler(MyHealthActivity activity) {
        this.activity = activity;
    }

    /**
     * Only message 1 reaches updateAliveTime; any other what value is ignored.
     */
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                MyHealthActivity.updateAliveTime(this.activity);
                break;
            default:
                break;
        }
    }
}
