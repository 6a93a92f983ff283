/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface Marker {
}
