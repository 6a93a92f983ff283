/*
 * A two-button confirmation dialog in the customDialog style. onCreate inflates jxd_dialog_layout,
 * shows the stored title and hooks the confirm and cancel image views to ConfirmClickListener,
 * which calls the callback. So setTitle and setCallback must come before the first show. The
 * window is then resized to a share of the screen size.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;

public final class ConfirmDialog extends Dialog {

    private Context context;
    private CharSequence title;
    /**
     * Package-private so that ConfirmClickListener can read it when a button is clicked.
     */
    ConfirmCallback callback;

    public ConfirmDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * The text of the title view; set it before the dialog is first shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        // The title is only stored, not passed to Dialog.setTitle, so the window's own title stays
        // untouched. onCreate reads it only once, so calls made after creation do not change the
        // view.
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.jxd_dialog_layout,
                null);
        setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        ImageView ivConfirm = (ImageView) view.findViewById(R.id.jxd_confirm);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.jxd_cancel);

        tvTitle.setText(title);
        ivConfirm.setOnClickListener(new ConfirmClickListener(this));
        // Each button gets its own listener instance, and both listeners pick the callback method
        // by view id.
        ivCancel.setOnClickListener(new ConfirmClickListener(this));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 重置Dialog大小
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕宽高

        lp.width = (int) (metrics.widthPixels * 0.8); // 宽度为屏幕的80%
        // Height is 35% of the screen: a screen 1920 pixels tall gives (int)(1920 × 0.35) = 672
        // pixels.
        lp.height = (int) (metrics.heightPixels * 0.35);
        dialogWindow.setAttributes(lp);
    }
}
