package com.taltefen.xuanshitec.jiangxiaodian;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SecondClearButtonWatcher implements TextWatcher {

    final MainActivity activity;

    SecondClearButtonWatcher(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    /**
     * Same rule for the right field: the right delete button shows only while the text is
     * non-empty and keeps its layout space when hidden.
     */
    public final void afterTextChanged(Editable paramEditable) {
        if (!paramEditable.toString().isEmpty()) {
            this.activity.rightDeleteButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.rightDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void beforeTextChanged(CharSequence param1CharSequence,
                                        int param1Int1, int param1Int2, int param1Int3) {
    }

    public final void onTextChanged(CharSequence param1CharSequence,
                                    int param1Int1, int param1Int2, int param1Int3) {
    }
}
