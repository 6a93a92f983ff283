/*
 * Closes the main screen's left panel on click if it is open. A click while it is closed does
 * nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    PanelToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.leftPanel.isOpen()) {
            activity.leftPanel.setOpen(false, true);
        }
    }
}
