package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides flyingImage when the score float ends; INVISIBLE keeps its layout space.
 */
final class FloatHideListener implements Animation.AnimationListener {

    final ScoreFloatAnimator scoreAnimation;

    FloatHideListener(ScoreFloatAnimator paramScoreFloatAnimator) {
        this.scoreAnimation = paramScoreFloatAnimator;
    }

    public final void onAnimationEnd(Animation paramAnimation) {
        this.scoreAnimation.activity.flyingImage.setVisibility(View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
    }
}
