/*
 * Hides the soft keyboard for FeedBackActivity's content field on every editor action, whatever
 * the action id or key event.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class FeedBackEditorActionListener implements TextView.OnEditorActionListener {
	FeedBackEditorActionListener(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		((InputMethodManager) feedBackActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						feedBackActivity.contentEt.getWindowToken(), 0);
		// Returning false leaves the action unconsumed, so the field's default handling for that
		// action still runs after the keyboard is hidden.
		return false;
	}

	final FeedBackActivity feedBackActivity;
}
