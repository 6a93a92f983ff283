/*
 * Once playback completes, releases MainActivity's lessFoodSound player, then passes control to
 * MainActivity.onLessFoodSoundCompleted.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class LessFoodSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    LessFoodSoundCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mp) {
        this.activity.lessFoodSound.release();
        MainActivity.onLessFoodSoundCompleted(this.activity);
    }
}
