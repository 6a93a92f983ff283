/*
 * A loading dialog built on ProgressDialog with its own layout. The constructor inflates
 * progress_dialog_with_text and finds the text view and bar, so setMessage and setProgress work
 * before the dialog is shown. onCreate then installs that view. showSafely shows the dialog only
 * when it is not already showing.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;

public final class LoadingDialog extends ProgressDialog {

	private Context context;
	private TextView messageView;
	private ProgressBar progressBar;
	private View contentView;

	public LoadingDialog(Context context) {
		super(context, R.style.progress_dialog);
		this.context = context;

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Inflated here rather than in onCreate so that the view references exist from
		// construction onward.
		contentView = LayoutInflater.from(this.context).inflate(
                R.layout.progress_dialog_with_text, null);
		messageView = (TextView) contentView.findViewById(R.id.tv_progress);
		progressBar = (ProgressBar) contentView.findViewById(R.id.pb_dialog);
		this.setCanceledOnTouchOutside(true);
		messageView.setText(this.context.getString(R.string.set_loading));
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(contentView);
	}

	/**
	 * Overrides ProgressDialog.setProgress to drive the layout's own bar. Failures are printed,
	 * not thrown.
	 */
	public void setProgress(int progress) {
		try {
			progressBar.setProgress(progress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a String, so calls with a String argument resolve to this overload and set the custom
	 * text view.
	 */
	public void setMessage(String message) {
		try {
			messageView.setText(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void reset() {
	}

	public void showSafely() {
		try {
			// Skips show when the dialog is already visible. Any exception from show is logged and
			// printed instead of propagating.
			if (!isShowing()) {
				show();
			}
		} catch (Exception e) {
			Log.i("devuser", e.getMessage()+"  can not show");
			e.printStackTrace();
		}
	
	}
}
