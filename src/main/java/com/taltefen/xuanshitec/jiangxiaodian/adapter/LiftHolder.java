/*
 * Holds the image and two text views of one lift row, filled by LiftAdapter in getView.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class LiftHolder {
    public ImageView image;
    public TextView titleText;
    TextView timeText;
    final LiftAdapter adapter;

    public LiftHolder(LiftAdapter liftAdapter) {
        adapter = liftAdapter;
    }
}
