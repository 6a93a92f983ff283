/*
 * A confirm callback for the activity's shareDialog; both buttons dismiss the dialog first.
 * Confirm goes on to share only when activity.isDead is true and connectivityChecker reports a
 * connection. With no connection it shows the main_nonetword toast and stops; when isDead is false
 * nothing more happens.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.taltefen.xuanshitec.jiangxiaodian.utils.ConfirmCallback;

final class ShareConfirmCallback implements ConfirmCallback {
    final MainActivity activity;

    ShareConfirmCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.shareDialog.dismiss();

        if (this.activity.isDead) {
            if (!this.activity.connectivityChecker.isConnected()) {
                Toast.makeText(this.activity, this.activity.getString(R.string.main_nonetword), Toast.LENGTH_SHORT).show();
                return;
            }

            // ShareSDK.initSDK runs right before every showShare call made from here.
            ShareSDK.initSDK(this.activity);
            MainActivity.showShare(this.activity, this.activity.getString(R.string.share_content));
        }
    }

    @Override
    public final void onCancel() {
        this.activity.shareDialog.dismiss();
    }
}
