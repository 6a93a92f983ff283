/*
 * Holds the three text views of one feedback row, kept in the row's tag by FeedbackAdapter.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.widget.TextView;

public final class FeedbackHolder {
    public TextView contentText;
    public TextView titleText;
    TextView timeText;
    final FeedbackAdapter adapter;

    public FeedbackHolder(FeedbackAdapter feedbackAdapter) {
        adapter = feedbackAdapter;
    }
}
