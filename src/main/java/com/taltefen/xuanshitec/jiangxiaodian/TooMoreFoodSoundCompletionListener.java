/*
 * Once playback completes, releases MainActivity's tooMoreFoodSound player, then passes control to
 * MainActivity.onTooMoreFoodSoundCompleted.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.media.MediaPlayer;

final class TooMoreFoodSoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    TooMoreFoodSoundCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mp) {
        this.activity.tooMoreFoodSound.release();
        MainActivity.onTooMoreFoodSoundCompleted(this.activity);
    }
}
