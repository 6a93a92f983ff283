/*
 * Routes clicks from ConfirmDialog's confirm and cancel image views to the dialog's callback,
 * chosen by the clicked view's id. Clicks with any other id are ignored. The callback must be set
 * before a click, because it is read at click time.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.View;

import com.taltefen.xuanshitec.jiangxiaodian.R;

final class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.jxd_confirm:
                dialog.callback.onConfirm();
                break;

            case R.id.jxd_cancel:
                dialog.callback.onCancel();
                break;
        }
    }
}
