package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.taltefen.xuanshitec.jiangxiaodian.pages.BloodTypeView;

final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	private WelcomePageChangeListener(
			InfoProcessAndWelComeActivity infoprocessandwelcomeactivity) {
		infoActivity = infoprocessandwelcomeactivity;
	}

	WelcomePageChangeListener(
			InfoProcessAndWelComeActivity infoprocessandwelcomeactivity, byte byte0) {
		this(infoprocessandwelcomeactivity);
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	public final void onPageSelected(int i) {
		infoActivity.updateIndicator(i);
		infoActivity.pendingCount = i;
		((BloodTypeView) infoActivity.fragments
				.get(infoActivity.pendingCount)).refresh();
		if (infoActivity.firstSound == null
				&& infoActivity.soundEnabled) {
			infoActivity.firstSound = MediaPlayer
					.create(infoActivity, R.raw.first);
		}
		if (i == 0) {
			InfoProcessAndWelComeActivity.access$1600(infoActivity,
					infoActivity.firstSound);
			infoActivity.firstPage
					.onShow((Context) infoActivity);
		}
		if (i == 1) {
			if (infoActivity.firstPage.getInputView() != null) {
				((InputMethodManager) infoActivity.getSystemService("input_method"))
						.hideSoftInputFromWindow(
								infoActivity.firstPage.getInputView()
										.getWindowToken(), 0);
			}
			InfoProcessAndWelComeActivity.access$1600(infoActivity,
					infoActivity.secondSound);
			infoActivity.secondPage
					.onEnter(infoActivity);
		}
		if (i == 2) {
			InfoProcessAndWelComeActivity.access$1600(infoActivity,
					infoActivity.thirdSound);
			infoActivity.thirdPage
					.onShow((Context) infoActivity);
		}
		if (i == 3) {
			InfoProcessAndWelComeActivity.access$1600(infoActivity,
					infoActivity.fourthSound);
			infoActivity.fourthPage
					.onEnter(infoActivity);
		}
		if (i == 4) {
			infoActivity.lastPage.onShow(
					(Context) infoActivity);
			switch (infoActivity.currentPage) {
			case 1:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound1);
				break;
			case 2:
				InfoProcessAndWelComeActivity.access$1600(
						infoActivity,
						infoActivity.resultSound2);
				break;
			case 3:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound3);
				break;
			case 4:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound4);
				break;
			case 5:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound5);
				break;
			case 6:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound6);
				break;
			case 7:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound7);
				break;
			case 8:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound8);
				break;
			case 9:
				InfoProcessAndWelComeActivity.access$1600(infoActivity,
						infoActivity.resultSound9);
				break;
			}
		}
	}

	final InfoProcessAndWelComeActivity infoActivity;
}
