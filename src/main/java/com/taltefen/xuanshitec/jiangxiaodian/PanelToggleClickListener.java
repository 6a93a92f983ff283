package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    PanelToggleClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    /**
     * This only closes the left panel; a click never opens it.
     */
    public final void onClick(View paramView) {
        if (activity.leftPanel.isOpen()) {
            activity.leftPanel.setOpen(false, true);
        }
    }
}
