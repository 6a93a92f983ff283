/*
 * Keeps the main screen's right delete button in step with its text field. The button is visible
 * while the text is non-empty and invisible when it is empty.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SecondClearButtonWatcher implements TextWatcher {

    final MainActivity activity;

    SecondClearButtonWatcher(MainActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        if (!s.toString().isEmpty()) {
            this.activity.rightDeleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's place in the layout while it is
            // hidden.
            this.activity.rightDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
    }
}
