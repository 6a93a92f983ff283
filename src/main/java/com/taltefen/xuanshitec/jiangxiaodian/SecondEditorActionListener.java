package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SecondEditorActionListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    SecondEditorActionListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    /**
     * Handles every action id and key event alike. searchSports runs before leftEditText is
     * cleared and the keyboard is hidden.
     */
    public final boolean onEditorAction(TextView paramTextView,
                                        int paramInt, KeyEvent paramKeyEvent) {
        this.activity.searchSports();
        this.activity.leftEditText.setText("");
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.activity.leftEditText.getWindowToken(), 0);
        // Returns true only when the passed view's text is empty.
        return paramTextView.getText().toString().isEmpty();
    }
}
