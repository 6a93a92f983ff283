/*
 * On an editor action in the left text field, runs the main screen's sports search, clears the
 * field and hides the soft keyboard.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SecondEditorActionListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    SecondEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v,
                                        int actionId, KeyEvent event) {
        this.activity.searchSports();
        this.activity.leftEditText.setText("");
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.activity.leftEditText.getWindowToken(), 0);
        // v is read after the field is cleared, so when v is leftEditText this returns true and
        // the action counts as handled.
        return v.getText().toString().isEmpty();
    }
}
