/*
 * Keeps the network and local image views of one left-panel row. LeftPanelAdapter creates and
 * fills a new holder for each row it inflates.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.widget.ImageView;

import com.duowan.mobile.netroid.image.NetworkImageView;

public final class LeftPanelHolder {
    public NetworkImageView networkImage;
    public ImageView localImage;
    final LeftPanelAdapter adapter;

    public LeftPanelHolder(LeftPanelAdapter leftPanelAdapter) {
        adapter = leftPanelAdapter;
    }
}
