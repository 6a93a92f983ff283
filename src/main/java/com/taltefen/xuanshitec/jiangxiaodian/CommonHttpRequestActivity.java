package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the text of a response handed to it by the CommonHttp* callbacks (nothing starts it).
 */
public class CommonHttpRequestActivity extends Activity {
	TextView resultView;

	static void showText(CommonHttpRequestActivity activity, String text) {
		activity.resultView.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultView = new TextView(this);
		setContentView(resultView);
	}
}
