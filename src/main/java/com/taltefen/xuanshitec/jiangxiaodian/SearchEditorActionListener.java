/*
 * On an editor action in the right text field, runs the main screen's food search, clears the
 * field and hides the soft keyboard.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v,
                                        int actionId, KeyEvent event) {
        this.activity.searchFoods();
        this.activity.rightEditText.setText("");
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.rightEditText.getWindowToken(), 0);
        // v is read after the field is cleared, so when v is rightEditText this returns true and
        // the action counts as handled.
        return v.getText().toString().isEmpty();
    }
}
