/*
 * Handles a dialog button on the health screen by calling create() on the stored
 * AlertDialog.Builder and dismissing the dialog that call returns. The activity reference is
 * stored but not read here.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final MyHealthActivity activity;

    private final AlertDialog.Builder dialogBuilder;

    DismissDialogClickListener(MyHealthActivity activity,
                               AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.create().dismiss();
    }
}
