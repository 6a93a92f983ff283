/*
 * Shows the dialog_update_info layout in a dialog styled with dialog_upload. The content view is
 * inflated on first use and then reused. Each show() installs that view with the stored width and
 * height, which are both WRAP_CONTENT. Dismissal on outside touch is kept in this class's own flag
 * and acted on in onTouchEvent.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taltefen.xuanshitec.jiangxiaodian.R;

/**
 * 云盘中是否要升级版本的提示
 * 
 */
public final class CloudDriveDialog extends Dialog {

    private Window window;
    private Context context;
    private View contentView;
    private int layoutId;
    private int width;
    private int height;
    private boolean canceledOnTouchOutside;

    /**
     * Width and height start at WRAP_CONTENT. Dismissal on outside touch starts disabled.
     */
    public CloudDriveDialog(Context context) {
        super(context, R.style.dialog_upload);
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.canceledOnTouchOutside = false;
        Logger.logInfo("ClouddriveDialog", "ClouddriveDialog");
        this.layoutId = R.layout.dialog_update_info;
        this.context = context;
        window = this.getWindow();
    }

    public final View getContentView() {
        Logger.logInfo("ClouddriveDialog", "getConventView");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated only once, so later calls, including the one in each show(), return the same
        // view instance.
        if (contentView == null)
            contentView = inflater.inflate(layoutId, null);
        return contentView;
    }

    /**
     * With the flag on, any down event that reaches the dialog dismisses it.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives only touches that no view in the window consumed, so taps
        // on clickable content views do not dismiss. The base handling still runs after dismiss.
        if (event.getAction() == MotionEvent.ACTION_DOWN && canceledOnTouchOutside)
            dismiss();
        return super.onTouchEvent(event);
    }

    /**
     * Overrides the Dialog method but stores the flag only in this class, so the base Dialog's own
     * outside-touch setting is left unchanged.
     */
    public final void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public final void show() {
        Logger.logInfo("ClouddriveDialog", "initInnerView");
        setContentView(getContentView(),
                new ViewGroup.LayoutParams(width, height));
        super.show();
    }
}
