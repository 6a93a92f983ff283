/*
 * The panel's motion modes. The gesture listener sets TRACKING and FLYING.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

enum PanelState2 {
	ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING, CLICK
}
