/*
 * Handles a click on a Panel by raising it when bringToFrontEnabled is set and, when
 * prepareChange() returns true, posting its animation runnable.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.view.View;

final class PanelClickListener implements View.OnClickListener {
    final Panel panel;

    PanelClickListener(Panel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        if (panel.bringToFrontEnabled) {
            panel.bringToFront();
        }
        if (panel.prepareChange()) {
            panel.post(panel.animationRunnable);
        }
    }
}
