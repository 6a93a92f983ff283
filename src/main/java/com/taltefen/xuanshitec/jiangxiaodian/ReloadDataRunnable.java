package com.taltefen.xuanshitec.jiangxiaodian;

final class ReloadDataRunnable implements Runnable {

    final MyJiangXiaoDianActivity activity;

    ReloadDataRunnable(MyJiangXiaoDianActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as LoadDataRunnable, but passes true to loadAndRefresh.
     */
    public final void run() {
        MyJiangXiaoDianActivity.loadAndRefresh(this.activity, true);
    }
}
