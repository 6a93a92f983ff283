/*
 * Forwards a view click to the GuideDialog's guideListener by calling the onStep method whose
 * number matches the dialog's step field, from 1 to 8. Any other step value does nothing. The step
 * is read on each click, so one listener follows the dialog as it advances.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.View;

/**
 * 按引导步骤分发点击事件的监听器
 * 
 */
final class ActionClickListener implements View.OnClickListener {

	final GuideDialog dialog;

	ActionClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		switch (dialog.step) {
		case 1:
			dialog.guideListener.onStep1(dialog);
			break;

		case 2:
			dialog.guideListener.onStep2(dialog);
			break;

		case 3:
			dialog.guideListener.onStep3(dialog);
			break;

		case 4:
			dialog.guideListener.onStep4(dialog);
			break;

		case 5:
			dialog.guideListener.onStep5(dialog);
			break;

		case 6:
			dialog.guideListener.onStep6(dialog);
			break;

		case 7:
			dialog.guideListener.onStep7(dialog);
			break;

		case 8:
			dialog.guideListener.onStep8(dialog);
			break;
		}
	}
}
