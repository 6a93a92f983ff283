/*
 * Closes the main screen's right panel on click if it is open. A click while it is closed does
 * nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class SecondPanelToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondPanelToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.rightPanel.isOpen()) {
            activity.rightPanel.setOpen(false, true);
        }
    }
}
