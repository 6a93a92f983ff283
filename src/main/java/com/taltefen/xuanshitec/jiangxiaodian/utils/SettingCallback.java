package com.taltefen.xuanshitec.jiangxiaodian.utils;

/**
 * Marks the settings screen's callback holder; declares nothing.
 */
public interface SettingCallback {
}
