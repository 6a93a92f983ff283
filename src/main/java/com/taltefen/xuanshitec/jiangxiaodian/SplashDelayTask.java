/*
 * Blocks its calling thread for 1400 ms, then sends message 10003 to LoginWaitActivity's handler.
 * Any exception, such as an interrupt during the sleep, is swallowed and no message is sent.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Message;

final class SplashDelayTask implements Runnable {
    final LoginWaitActivity activity;

    SplashDelayTask(LoginWaitActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            Thread.sleep(1400L);
            Message msg = new Message();
            msg.what = 10003;
            this.activity.handler.sendMessage(msg);
        } catch (Exception e) {
        }
    }
}
