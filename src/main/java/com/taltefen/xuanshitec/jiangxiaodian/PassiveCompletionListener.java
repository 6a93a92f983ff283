/*
 * A completion listener that keeps a MainActivity reference but does nothing when playback ends,
 * leaving the player as it is.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class PassiveCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PassiveCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
    }
}
