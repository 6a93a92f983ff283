/*
 * Listens for a share's result and passes only successful shares to MainActivity's handler, with
 * the platform as the message object.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Message;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

final class ShareCompleteListener implements PlatformActionListener {
    final MainActivity activity;

    ShareCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    // A finished share: message 11 drops the other platforms' accounts
    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 11;
        msg.obj = platform;
        this.activity.handler.sendMessage(msg);
    }

    /**
     * Errors and cancels send no message.
     */
    @Override
    public final void onError(Platform platform, int action, Throwable t) {
    }

    @Override
    public final void onCancel(Platform platform, int action) {
    }
}
