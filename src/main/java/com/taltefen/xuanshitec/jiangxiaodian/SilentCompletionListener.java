/*
 * A completion listener that keeps a MainActivity reference but takes no action when playback
 * ends, leaving the player as it is.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class SilentCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    SilentCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
    }
}
