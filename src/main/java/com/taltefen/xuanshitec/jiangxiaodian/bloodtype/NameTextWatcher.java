/*
 * Validates the name typed into RegisterFragment's field. beforeTextChanged saves the old text in
 * fragment.lastName. afterTextChanged then accepts, truncates to 8, clears or rolls back the edit,
 * reports the result through nameCallback, and sets the tips image and tipsCallback. Allowed
 * characters are ASCII letters, digits, underscore and the two listed code-point ranges. Branches
 * that call setText run this watcher again, so each branch must settle once the text stops
 * changing.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Pattern;

final class NameTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    NameTextWatcher(final RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        fragment.lastName = s.toString();
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        fragment.selectionStart = fragment.nameEdit.getSelectionStart();
        fragment.selectionEnd = fragment.nameEdit.getSelectionEnd();

        String nameReg = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]+$";
        String textName = s.toString();
        // Unchanged text, as when setText writes back equal text, is reported and ends processing,
        // which stops the re-entry from the empty branch below.
        if (fragment.lastName.equals(s.toString())) {
            fragment.nameCallback.onNameChanged(fragment.lastName);
            return;
        }
        // Over 8 characters, the text is cut to its first 8 with the caret at the end. Example:
        // pasting 10 characters keeps characters 0–7. setText re-enters this watcher with the
        // shortened text. When those 8 hold a rejected character, the edit is undone instead.
        if (s.length() > 8 && Pattern.compile(nameReg).matcher(s.subSequence(0, 8)).matches()) {
            fragment.nameEdit.setText(s.toString().subSequence(0, 8));
            fragment.nameCallback.onNameChanged(s.toString().subSequence(0, 8).toString());
            fragment.tipsCallback.onSwitchChanged(true);
            fragment.tipsView.setVisibility(View.VISIBLE);
            fragment.nameEdit.setSelection(8);
        } else if (Pattern.compile(nameReg).matcher(textName).matches()){
            fragment.nameCallback.onNameChanged(s.toString());
            if (s.toString().length() >= 2) {
                fragment.tipsCallback.onSwitchChanged(true);
                fragment.tipsView.setVisibility(View.VISIBLE);
            } else {
                fragment.tipsCallback.onSwitchChanged(false);
                fragment.tipsView.setVisibility(View.GONE);
            }
        } else if (s.toString().isEmpty()){
            fragment.nameCallback.onNameChanged("");
            fragment.nameEdit.setText("");
            fragment.tipsCallback.onSwitchChanged(false);
            fragment.tipsView.setVisibility(View.GONE);
        } else {
            fragment.nameCallback.onNameChanged(fragment.lastName);
            if (fragment.lastName.length() >= 3) {
                fragment.tipsCallback.onSwitchChanged(true);
                fragment.tipsView.setVisibility(View.VISIBLE);
            } else {
                fragment.tipsCallback.onSwitchChanged(false);
                fragment.tipsView.setVisibility(View.GONE);
            }
            if (!fragment.lastName.isEmpty()) {
                // setSelection throws when the index is past the text, so the catch retries one
                // position earlier.
                try {
                    fragment.nameEdit.setSelection(fragment.lastName.length() - 1);
                } catch (Exception e) {
                    fragment.nameEdit.setSelection(fragment.lastName.length() - 1 - 1);
                }
                fragment.nameEdit.requestFocus();
            } else {
                try {
                    fragment.nameEdit.setSelection(1);
                    fragment.nameEdit.requestFocus();
                } catch (Exception e) {
                    fragment.nameEdit.setSelection(0);
                    fragment.nameEdit.requestFocus();
                }
            }
            fragment.nameEdit.setText(fragment.lastName);
        }
    }
}
