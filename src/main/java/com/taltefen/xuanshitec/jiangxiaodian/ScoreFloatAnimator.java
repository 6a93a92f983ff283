package com.taltefen.xuanshitec.jiangxiaodian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.taltefen.xuanshitec.jiangxiaodian.model.GridItem;

import java.util.List;

/**
 * Listener for a first animation; when it ends, it starts a one-second float of a red score label
 * drawn into a 40x40 bitmap on flyingImage.
 */
final class ScoreFloatAnimator implements Animation.AnimationListener {

    private final int[] location;

    private final Boolean isNegative;

    private final List<GridItem> scores;

    private final int index;

    final MainActivity activity;

    ScoreFloatAnimator(MainActivity paramMainActivity,
                       int[] paramArrayOfInt, Boolean paramBoolean, List<GridItem> paramList, int paramInt) {
        this.activity = paramMainActivity;
        this.location = paramArrayOfInt;
        this.isNegative = paramBoolean;
        this.scores = paramList;
        this.index = paramInt;
    }

    /**
     * The float starts 30 px left of the seek bar's right edge and moves 130 px right and 50 px
     * up. For example, location (10, 200) with width 100 and height 20 gives x from 80 to 210 and
     * y from 180 to 130.
     */
    public final void onAnimationEnd(Animation paramAnimation) {
        this.activity.flyingImage.clearAnimation();
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(
                this.location[0] + this.activity.stomachSeekBar.getWidth() - 30, this.location[0] + this.activity.stomachSeekBar.getWidth() + 100,
                this.location[1] - this.activity.stomachSeekBar.getHeight() + 0, this.location[1] - this.activity.stomachSeekBar.getHeight() -50);
        String paramAnimationStr;
        try {
            // Only isNegative decides the sign; the amount is always shown as an absolute value.
            paramAnimationStr = this.isNegative.booleanValue() ? "-" + Math.abs(this.scores.get(this.index).calorie) : "+" + Math.abs(this.scores.get(this.index).calorie);
        } catch (Exception e) {
            paramAnimationStr = this.isNegative.booleanValue() ? "-" + Math.abs(this.scores.get(this.index).calorie) : "+" + Math.abs(this.scores.get(this.index).calorie);
        }
        Bitmap localBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        localCanvas.drawColor(Color.TRANSPARENT);
        Paint localPaint = new Paint();
        localPaint.setTextSize(12F);
        localPaint.setAntiAlias(true);
        localPaint.setTypeface(Typeface.DEFAULT_BOLD);
        localPaint.setColor(Color.RED);
        // The text is drawn from x 5 at baseline 25, so anything wider than 35 pixels is cut off
        // at the bitmap edge.
        localCanvas.drawText(paramAnimationStr, 5.0F, 25.0F, localPaint);
        this.activity.flyingImage.setImageBitmap(localBitmap);
        this.activity.flyingImage.setAnimation(localTranslateAnimation);
        localTranslateAnimation.setDuration(1000L);
        localTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The follow-up listener hides flyingImage once this float ends.
        localTranslateAnimation.setAnimationListener(new FloatHideListener(this));
        localTranslateAnimation.start();
    }

    public final void onAnimationRepeat(Animation paramAnimation) {
    }

    public final void onAnimationStart(Animation paramAnimation) {
        // Makes the image visible as soon as the first animation begins, so it stays visible
        // through both stages.
        this.activity.flyingImage.setVisibility(View.VISIBLE);
    }
}
