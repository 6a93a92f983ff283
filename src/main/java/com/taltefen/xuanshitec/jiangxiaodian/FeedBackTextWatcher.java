/*
 * Caps the feedback text at 148 characters: beforeTextChanged saves the previous text in
 * lastMessage, and afterTextChanged cuts the text only when it has changed and is too long.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedBackTextWatcher implements TextWatcher {
	FeedBackTextWatcher(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	public final void afterTextChanged(Editable editable) {
		// setText below fires this watcher again, but the new text is then 148 characters long, so
		// the length check fails and the recursion stops.
		if (!feedBackActivity.lastMessage.equals(editable.toString())) {
			// cut the feedback text down to 148 characters
			if (editable.toString().length() > 148) {
				feedBackActivity.contentEt.setText(editable.toString()
						.subSequence(0, 148));
				// Puts the cursor at index 148, the end of the cut text; this index is valid
				// because the text now has exactly 148 characters.
				feedBackActivity.contentEt
						.setSelection(148);
			}
		}
	}

	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		feedBackActivity.lastMessage = s.toString();
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	final FeedBackActivity feedBackActivity;
}
