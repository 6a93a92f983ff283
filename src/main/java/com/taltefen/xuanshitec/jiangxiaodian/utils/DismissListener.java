package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.DialogInterface;

/**
 * Click handler with an empty body, so the tap has no effect here.
 */
final class DismissListener implements DialogInterface.OnClickListener {

	final GuideDialog dialog;

	DismissListener(GuideDialog jkGuideDialog) {
		dialog = jkGuideDialog;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
