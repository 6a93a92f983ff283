package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taltefen.xuanshitec.jiangxiaodian.R;

/**
 * The first-run guide, one tip a step, and the restart dialog after the pet died.
 */
public final class GuideDialog extends AlertDialog {
	final Context context;
	final GuideListener guideListener;
	int step;

	public GuideDialog(Context context, GuideListener listener) {
		super(context);
		this.context = context;
		this.guideListener = listener;
		setCancelable(false);
	}

	/**
	 * Shows tip 1 to 8. Its button calls the listener's onStep of that step and leaves the dialog
	 * open: the listener shows the next step or dismisses.
	 */
	public void showStep(int step) {
		this.step = step;
		setMessage(context.getResources().getStringArray(R.array.guide_tips)[step - 1]);
		if (!isShowing()) {
			setButton(BUTTON_POSITIVE, context.getString(R.string.guide_next), (DialogInterface.OnClickListener) null);
			show();
			getButton(BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this));
		}
	}

	public void showRestart() {
		setMessage(context.getString(R.string.guide_restart_message));
		setButton(BUTTON_POSITIVE, context.getString(R.string.guide_restart), new ResetSettingsListener(this));
		setButton(BUTTON_NEGATIVE, context.getString(R.string.guide_cancel), new DismissListener(this));
		show();
	}
}
