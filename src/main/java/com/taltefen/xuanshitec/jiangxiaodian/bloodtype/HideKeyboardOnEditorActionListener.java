/*
 * Hides the soft keyboard whenever the fragment's name field reports an editor action. It uses the
 * same activity service lookup and window token as the click listener.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class HideKeyboardOnEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterFragment fragment;

    HideKeyboardOnEditorActionListener(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.nameEdit.getWindowToken(), 0);
        // False leaves the action unconsumed, so the field's default handling still runs.
        return false;
    }
}
