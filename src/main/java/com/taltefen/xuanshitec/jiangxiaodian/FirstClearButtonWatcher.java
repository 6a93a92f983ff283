package com.taltefen.xuanshitec.jiangxiaodian;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FirstClearButtonWatcher implements TextWatcher {

    final MainActivity activity;

    FirstClearButtonWatcher(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    /**
     * The left delete button shows only while the text is non-empty. INVISIBLE rather than GONE
     * keeps the layout from shifting when the text is cleared.
     */
    public final void afterTextChanged(Editable paramEditable) {
        if (!(paramEditable.toString().isEmpty())) {
            this.activity.leftDeleteButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.leftDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
    }
}
