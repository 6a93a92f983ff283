/*
 * Callback told the report type of a selected page.
 */
package com.taltefen.xuanshitec.jiangxiaodian.listener;

public interface PageSelectListener {
    void onPageSelect(int reportType);
}
