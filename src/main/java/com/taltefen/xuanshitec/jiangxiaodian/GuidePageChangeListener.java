/*
 * Page change listener for the guide screen's ViewPager. All three callbacks are empty, so page
 * moves trigger nothing, and the activity reference is stored but not read.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final NewIntroduceGuideActivity activity;

    GuidePageChangeListener(NewIntroduceGuideActivity activity) {
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
    }
}
