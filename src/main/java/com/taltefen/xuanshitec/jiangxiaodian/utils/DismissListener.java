/*
 * A dialog-button click listener bound to the GuideDialog passed at construction.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	final GuideDialog dialog;

	DismissListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
	}
}
