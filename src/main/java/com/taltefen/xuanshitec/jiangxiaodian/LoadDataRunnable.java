/*
 * Runnable that calls the activity's static loadAndRefresh with false when run on any thread or
 * handler it is posted to.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

final class LoadDataRunnable implements Runnable {

    final MyJiangXiaoDianActivity activity;

    LoadDataRunnable(MyJiangXiaoDianActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes false to loadAndRefresh; ReloadDataRunnable passes true.
     */
    public final void run() {
        MyJiangXiaoDianActivity.loadAndRefresh(this.activity, false);
    }
}
