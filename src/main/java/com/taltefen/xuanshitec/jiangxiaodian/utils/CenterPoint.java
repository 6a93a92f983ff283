package com.taltefen.xuanshitec.jiangxiaodian.utils;

/**
 * TestArcSeekbar's circle centre.
 */
final class CenterPoint {
    float x;
    float y;
}
