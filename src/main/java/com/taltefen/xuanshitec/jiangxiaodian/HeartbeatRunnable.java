package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Message;

final class HeartbeatRunnable implements Runnable {
    final MainActivity activity;

    HeartbeatRunnable(MainActivity activity) {
        this.activity = activity;
    }

    // Sends message 3 to the activity's handler once a minute until the flag is set or the thread is interrupted
    @Override
    public final void run() {
        while (true) {
            if (this.activity.isDead)
                return;
            try {
                Thread.sleep(60000L);
                Message msg = new Message();
                msg.what = 3;
                this.activity.handler.sendMessage(msg);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
