/*
 * When an animation ends, flips closeDialogButton and dialogFrame between VISIBLE and INVISIBLE,
 * so each run toggles both views. Any state other than INVISIBLE, including GONE, becomes
 * INVISIBLE, so a GONE view stays hidden.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.view.animation.Animation;

final class ToggleAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    ToggleAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.closeDialogButton.setVisibility(this.activity.closeDialogButton.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);

        if (this.activity.dialogFrame.getVisibility() == View.INVISIBLE) {
        this.activity.dialogFrame.setVisibility(View.VISIBLE);
        } else {
        this.activity.dialogFrame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Prints "start" to standard output each time an animation begins; nothing happens on
        // repeat.
        System.out.println("start");
    }
}
