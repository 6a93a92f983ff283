/*
 * Hides the soft keyboard on click. It reaches the input method service through the fragment's
 * activity and closes the keyboard for the window that holds the fragment's name field.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    HideKeyboardOnClickListener(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.nameEdit.getWindowToken(), 0);
    }
}
