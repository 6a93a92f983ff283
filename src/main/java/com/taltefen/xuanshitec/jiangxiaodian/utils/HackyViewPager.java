/*
 * Puts both of ViewPager's touch hooks behind one flag, so swiping can be turned off and on at
 * runtime.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked; pages then change only from code.
 */
public class HackyViewPager extends ViewPager {
	private boolean locked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When locked, returns false without calling super, so the pager never claims a drag and
		// child views keep their touches.
		return !locked && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When locked, it also refuses events that reach it directly, so no drag or fling changes
		// the page.
		return !locked && super.onTouchEvent(ev);
	}
}
