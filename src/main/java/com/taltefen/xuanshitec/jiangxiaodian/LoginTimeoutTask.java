package com.taltefen.xuanshitec.jiangxiaodian;

final class LoginTimeoutTask implements Runnable {
    final LoginWaitActivity activity;

    LoginTimeoutTask(LoginWaitActivity activity) {
        this.activity = activity;
    }

    /**
     * Forces active true before the next screen is opened, whatever the last status response set.
     */
    public final void run() {
        this.activity.active = true;
        this.activity.startNextActivityLater();
    }
}
