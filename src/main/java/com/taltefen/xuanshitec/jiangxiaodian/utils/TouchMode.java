/*
 * Declares five touch mode constants, NONE through Y_ZOOM, with no fields or behavior.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

enum TouchMode {
	NONE,
	DRAG,
	ZOOM, 
	X_ZOOM, 
	Y_ZOOM,
}
