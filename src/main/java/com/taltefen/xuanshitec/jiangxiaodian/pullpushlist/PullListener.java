package com.taltefen.xuanshitec.jiangxiaodian.pullpushlist;

/**
 * Told by XListView when the user pulls the list down to refresh or asks for more at its end.
 */
public interface PullListener {
    void onRefresh();

    void onLoadMore();
}
