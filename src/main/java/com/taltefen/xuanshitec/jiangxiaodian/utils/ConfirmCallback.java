/*
 * Two callbacks that ConfirmClickListener invokes for the confirm and cancel buttons.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
