package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Keeps the activity and dialog builder passed in; the click acts only through the builder.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final MyHealthActivity activity;

    private final AlertDialog.Builder dialogBuilder;

    DismissDialogClickListener(MyHealthActivity paramMyHealthActivity,
                               AlertDialog.Builder paramBuilder) {
        this.activity = paramMyHealthActivity;
        this.dialogBuilder = paramBuilder;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.dialogBuilder.create().dismiss();
    }
}
