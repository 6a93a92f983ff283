package com.taltefen.xuanshitec.jiangxiaodian.utils;

/**
 * Receives the guide's button taps, one method per step, and the restart after death.
 */
public interface GuideListener {
	void onStep1(GuideDialog dialog);

	void onStep2(GuideDialog dialog);

	void onStep3(GuideDialog dialog);

	void onStep4(GuideDialog dialog);

	void onStep5(GuideDialog dialog);

	void onStep6(GuideDialog dialog);

	void onStep7(GuideDialog dialog);

	void onStep8(GuideDialog dialog);

	void onReset();
}
