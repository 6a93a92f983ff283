/*
 * Runs the second stage of a score animation on the main screen. onAnimationStart makes the flying
 * image visible. When the first animation ends, the chosen item's calorie value is drawn as signed
 * red bold text on a 40x40 transparent bitmap, shown in the flying image and moved for one second
 * with a TranslateAnimation. FloatHideListener hides the image when that move ends.
 */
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

final class ScoreFloatAnimator implements Animation.AnimationListener {

    /**
     * Holds x at index 0 and y at index 1, and the start and end points of the move are offset
     * from it.
     */
    private final int[] location;

    private final Boolean isNegative;

    private final List<GridItem> scores;

    private final int index;

    final MainActivity activity;

    ScoreFloatAnimator(MainActivity activity,
                       int[] location, Boolean isNegative, List<GridItem> scores, int index) {
        this.activity = activity;
        this.location = location;
        this.isNegative = isNegative;
        this.scores = scores;
        this.index = index;
    }

    public final void onAnimationEnd(Animation animation) {
        this.activity.flyingImage.clearAnimation();
        // The offsets come from the seek bar's size. For example, with location (100, 500) and a
        // seek bar 200 wide and 40 high, the image moves from x 270 to 400 and from y 460 to 410.
        TranslateAnimation floatAnimation = new TranslateAnimation(
                this.location[0] + this.activity.stomachSeekBar.getWidth() - 30, this.location[0] + this.activity.stomachSeekBar.getWidth() + 100,
                this.location[1] - this.activity.stomachSeekBar.getHeight(), this.location[1] - this.activity.stomachSeekBar.getHeight() -50);
        String scoreText;
        try {
            // Math.abs strips any stored sign, so the prefix alone sets it from isNegative. For
            // example, a calorie of -120 with isNegative false shows "+" followed by 120.
            scoreText = this.isNegative.booleanValue() ? "-" + Math.abs(this.scores.get(this.index).calorie) : "+" + Math.abs(this.scores.get(this.index).calorie);
        } catch (Exception e) {
            scoreText = this.isNegative.booleanValue() ? "-" + Math.abs(this.scores.get(this.index).calorie) : "+" + Math.abs(this.scores.get(this.index).calorie);
        }
        // The bitmap size is fixed, so text drawn at x 5 with baseline 25 in 12 px type is clipped
        // at the right edge when the value is long.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setTextSize(12F);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.RED);
        canvas.drawText(scoreText, 5.0F, 25.0F, paint);
        this.activity.flyingImage.setImageBitmap(bitmap);
        this.activity.flyingImage.setAnimation(floatAnimation);
        floatAnimation.setDuration(1000L);
        floatAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimation.setAnimationListener(new FloatHideListener(this));
        floatAnimation.start();
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        this.activity.flyingImage.setVisibility(View.VISIBLE);
    }
}
