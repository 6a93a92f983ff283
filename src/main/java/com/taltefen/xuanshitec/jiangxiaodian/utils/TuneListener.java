/*
 * Callback that receives a single float through onValueChanged.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface TuneListener {
    void onValueChanged(float value);
}
