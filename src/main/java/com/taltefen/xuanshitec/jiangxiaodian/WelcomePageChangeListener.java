/*
 * Drives the welcome pager. On each page selection it tells the activity, records the page and
 * refreshes that page's fragment; for pages 0 to 4 it also plays the page's sound through
 * startExclusive and runs the fragment's animation. Page 4 picks one of nine sounds by reportType
 * 1 to 9, and any other value plays no sound. Scroll callbacks do nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;

final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	WelcomePageChangeListener(
			InfoProcessAndWelComeActivity activity) {
		infoActivity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// The fragment is looked up by selectedPage right after this assignment, and every entry
		// in fragments must be a BloodTypeView or the cast fails.
		infoActivity.showPage(position);
		infoActivity.selectedPage = position;
		((BloodTypeView) infoActivity.fragments
				.get(infoActivity.selectedPage)).refreshView();
		// firstSound is created here only on first login and only once; otherwise page 0 may pass
		// null to startExclusive.
		if (infoActivity.firstSound == null
				&& infoActivity.isFirstLogin) {
			infoActivity.firstSound = MediaPlayer
					.create(infoActivity, R.raw.first);
		}
		// Each position matches at most one of these separate checks, so only one page's sound and
		// animation start.
		if (position == 0) {
			InfoProcessAndWelComeActivity.startExclusive(infoActivity,
					infoActivity.firstSound);
			infoActivity.fragmentOne
					.playZoomOutAnimation(infoActivity);
		}
		if (position == 1) {
			// The name field of page 0 can be null, so the keyboard is hidden only when that field
			// exists.
			if (infoActivity.fragmentOne.getNameEdit() != null) {
				((InputMethodManager) infoActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(
								infoActivity.fragmentOne.getNameEdit()
										.getWindowToken(), 0);
			}
			InfoProcessAndWelComeActivity.startExclusive(infoActivity,
					infoActivity.secondSound);
			infoActivity.fragmentTwo
					.playSlideAnimation(infoActivity);
		}
		if (position == 2) {
			InfoProcessAndWelComeActivity.startExclusive(infoActivity,
					infoActivity.thirdSound);
			infoActivity.fragmentThree
					.playZoomAnimation(infoActivity);
		}
		if (position == 3) {
			InfoProcessAndWelComeActivity.startExclusive(infoActivity,
					infoActivity.fourthSound);
			infoActivity.fragmentFour
					.playZoomOutAnimation(infoActivity);
		}
		if (position == 4) {
			infoActivity.fragmentFive.playZoomAnimation(
					infoActivity);
			// Example: reportType 3 plays seventhSound; type n maps to the (n + 4)th sound field,
			// from fifthSound to thirteenthSound. A value outside 1 to 9 leaves page 4 silent but
			// still animated.
			switch (infoActivity.reportType) {
			case 1:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.fifthSound);
				break;
			case 2:
				InfoProcessAndWelComeActivity.startExclusive(
						infoActivity,
						infoActivity.sixthSound);
				break;
			case 3:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.seventhSound);
				break;
			case 4:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.eighthSound);
				break;
			case 5:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.ninthSound);
				break;
			case 6:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.tenthSound);
				break;
			case 7:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.eleventhSound);
				break;
			case 8:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.twelfthSound);
				break;
			case 9:
				InfoProcessAndWelComeActivity.startExclusive(infoActivity,
						infoActivity.thirteenthSound);
				break;
			}
		}
	}

	final InfoProcessAndWelComeActivity infoActivity;
}
