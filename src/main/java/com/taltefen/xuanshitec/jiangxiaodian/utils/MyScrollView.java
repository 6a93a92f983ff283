package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose ScrollHandler polls scrollY until scrolling stops; only what ScrollHandler
 * reads (nothing uses this view).
 */
public class MyScrollView extends ScrollView {
    int lastScrollY;
    ScrollHandler scrollHandler = new ScrollHandler(this);
    ScrollObserver scrollObserver;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
