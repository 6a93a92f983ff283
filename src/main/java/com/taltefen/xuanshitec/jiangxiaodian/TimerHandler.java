package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {

    final MyHealthActivity activity;

    TimerHandler(MyHealthActivity paramMyHealthActivity) {
        this.activity = paramMyHealthActivity;
    }

    /**
     * Only message 1 reaches tickTimer; any other what value is ignored.
     */
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 1:
                MyHealthActivity.updateAliveTime(this.activity);
                break;
            default:
                break;
        }
    }
}
