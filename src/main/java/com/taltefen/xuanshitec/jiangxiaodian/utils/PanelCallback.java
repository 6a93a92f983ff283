/*
 * Two no-argument callbacks for panel listeners: onOpened and onClosed.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

public interface PanelCallback {

	public void onOpened();

	public void onClosed();
}
