package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the screens: each is its own click listener and opens other screens through
 * openActivity.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
	}

	public void openActivity(Context context, Class<?> target) {
		openActivity(context, target, null);
	}

	public void openActivity(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
}
