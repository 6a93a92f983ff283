/*
 * Caches the four views of one dressup row so that DressupAdapter can rebind a recycled row
 * without searching its view tree again.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class DressupHolder {
    public ImageView backgroundImage;
    public ImageView dressupImage;
    public ImageView lockImage;
    public TextView daysText;
    final DressupAdapter adapter;

    public DressupHolder(DressupAdapter dressupAdapter) {
        adapter = dressupAdapter;
    }
}
