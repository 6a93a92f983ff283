package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class SecondPanelToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondPanelToggleClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    /**
     * This only closes the right panel when it is open; a click never opens it.
     */
    public final void onClick(View paramView) {
        if (activity.rightPanel.isOpen()) {
            activity.rightPanel.setOpen(false, true);
        }
    }
}
