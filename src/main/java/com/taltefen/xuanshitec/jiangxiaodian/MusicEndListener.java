/*
 * When playback completes, releases the activity's noLoginSound player and then calls
 * MainActivity.showGuide; a released player cannot be used again.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class MusicEndListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    MusicEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.activity.noLoginSound.release();
        MainActivity.showGuide(this.activity);
    }
}
