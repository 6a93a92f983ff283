package com.taltefen.xuanshitec.jiangxiaodian.utils;

/**
 * Type of TestArcSeekbar's listener field; declares nothing (nothing uses the seek bar).
 */
public interface AngleChangeListener {
}
