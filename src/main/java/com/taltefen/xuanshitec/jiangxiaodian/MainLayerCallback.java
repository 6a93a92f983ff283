/*
 * Does what LayerOrderCallback does with the panels swapped. onOpened shows the right panel's
 * content and hides rightSearchLayout. onClosed closes the left panel and, unless the right panel
 * already has the higher child index, lifts rightPanel, then flyingImage, then bottomContainer
 * above it.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

import com.taltefen.xuanshitec.jiangxiaodian.utils.PanelCallback;

final class MainLayerCallback implements PanelCallback {
    final MainActivity activity;

    MainLayerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        this.activity.rightPanel.getContentView().setVisibility(View.VISIBLE);
        if (this.activity.rightSearchLayout.getVisibility() == View.VISIBLE) {
            this.activity.rightSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClosed() {
        if (this.activity.leftPanel.isOpen()) {
            this.activity.leftPanel.setOpen(false, false);
        }

        // Equal indexes also pass, for example when neither panel is a child and both give -1.
        if (this.activity.mainLayout.indexOfChild(this.activity.rightPanel)
                <= this.activity.mainLayout.indexOfChild(this.activity.leftPanel)) {
            this.activity.rightPanel.bringToFront();
            this.activity.flyingImage.bringToFront();
            if (this.activity.dialogFrame.getVisibility() == View.VISIBLE) {
                this.activity.bottomContainer.bringToFront();
            }
            // The redraw is requested only when the order changed.
            this.activity.mainLayout.invalidate();
        }
    }
}
