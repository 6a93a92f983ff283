/*
 * Adjusts MainActivity's views when a panel opens or closes. onOpened shows the left panel's
 * content and hides leftSearchLayout if it is visible. onClosed closes the right panel with
 * setOpen(false, false) and, when needed, lifts the left panel above the right one in mainLayout.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

import com.taltefen.xuanshitec.jiangxiaodian.utils.PanelCallback;

final class LayerOrderCallback implements PanelCallback {
    final MainActivity activity;

    LayerOrderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        this.activity.leftPanel.getContentView().setVisibility(View.VISIBLE);
        if (this.activity.leftSearchLayout.getVisibility() == View.VISIBLE) {
            this.activity.leftSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClosed() {
        if (this.activity.rightPanel.isOpen()) {
            this.activity.rightPanel.setOpen(false, false);
        }

        // Later children of a layout draw on top, so nothing is reordered when the left panel
        // already has the higher index.
        int rightPanelIndex = this.activity.mainLayout.indexOfChild(this.activity.rightPanel);
        if (this.activity.mainLayout.indexOfChild(this.activity.leftPanel)
                <= rightPanelIndex) {
            // Each bringToFront puts its view last, so the order here sets the final stacking:
            // leftPanel, then flyingImage above it, then bottomContainer on top when dialogFrame
            // is visible.
            this.activity.leftPanel.bringToFront();
            this.activity.flyingImage.bringToFront();
            if (this.activity.dialogFrame.getVisibility() == View.VISIBLE) {
                this.activity.bottomContainer.bringToFront();
            }
            // invalidate asks mainLayout to redraw so the new child order shows.
            this.activity.mainLayout.invalidate();
        }
    }
}
