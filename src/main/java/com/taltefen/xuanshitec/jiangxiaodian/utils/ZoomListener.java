package com.taltefen.xuanshitec.jiangxiaodian.utils;

/**
 * Type of ZoomImageView's listener field; declares nothing (nothing uses the view).
 */
public interface ZoomListener {
}
