package com.taltefen.xuanshitec.jiangxiaodian;

final class TickRunnable implements Runnable {

    final MyHealthActivity activity;

    TickRunnable(MyHealthActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends message 1 about once a second until the thread is interrupted.
     */
    public final void run() {
        while (true) {
            try {
                Thread.sleep(1000L);

                this.activity.timerHandler.sendEmptyMessage(1);

            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
