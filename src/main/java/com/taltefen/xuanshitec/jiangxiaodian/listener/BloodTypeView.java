package com.taltefen.xuanshitec.jiangxiaodian.listener;

/** A sign-up page, refreshed when the pager shows it. */
public interface BloodTypeView {
    void refreshView();
}
