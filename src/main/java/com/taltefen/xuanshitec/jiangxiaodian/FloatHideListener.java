/*
 * Hides the main screen's flying image when the floating score animation it is attached to ends.
 * The start and repeat callbacks do nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.view.animation.Animation;

final class FloatHideListener implements Animation.AnimationListener {

    final ScoreFloatAnimator scoreAnimation;

    FloatHideListener(ScoreFloatAnimator scoreAnimation) {
        this.scoreAnimation = scoreAnimation;
    }

    public final void onAnimationEnd(Animation animation) {
        // Reaches the activity through the ScoreFloatAnimator that created this listener.
        this.scoreAnimation.activity.flyingImage.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
