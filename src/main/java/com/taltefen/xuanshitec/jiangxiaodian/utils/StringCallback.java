/*
 * One-method callback that takes a String result.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface StringCallback {
    void onResult(String result);
}
