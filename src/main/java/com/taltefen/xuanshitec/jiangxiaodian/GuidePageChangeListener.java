package com.taltefen.xuanshitec.jiangxiaodian;

import android.support.v4.view.ViewPager;

/**
 * All three callbacks are empty, so page changes trigger nothing on the activity.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final NewIntroduceGuideActivity activity;

    GuidePageChangeListener(NewIntroduceGuideActivity paramNewIntroduceGuideActivity) {
        this.activity = paramNewIntroduceGuideActivity;
    }

    public final void onPageScrollStateChanged(int paramInt) {
    }

    public final void onPageScrolled(int paramInt1, float paramFloat,
                                     int paramInt2) {
    }

    public final void onPageSelected(int paramInt) {
    }
}
