/*
 * When playback completes, releases the activity's lessFoodSound player rather than the
 * MediaPlayer passed to the callback.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    ReleasePlayerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.activity.lessFoodSound.release();
    }
}
