/*
 * Callback told whether a switch now reads unlocked.
 */
package com.taltefen.xuanshitec.jiangxiaodian.listener;

public interface SwitchListener {
    void onSwitchChanged(Boolean unlocked);
}
