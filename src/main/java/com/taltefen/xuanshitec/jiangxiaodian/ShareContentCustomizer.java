/*
 * Adjusts the share parameters for each platform before sending. For Wechat and WechatMoments it
 * sets the title to shareText, the image url and link from string resources, and share type 4. Any
 * other platform keeps the parameters it was given. The two blocks differ only in the text, which
 * is empty for Wechat and shareText for WechatMoments.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

final class ShareContentCustomizer implements ShareContentCustomizeCallback {
    final MainActivity activity;

    private final String shareText;

    ShareContentCustomizer(MainActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // The two name checks are separate ifs with no else, and each compares the platform name
        // exactly with its constant.
        if (platform.getName()
                .equals(Wechat.NAME)) {
            paramsToShare.setTitle(this.shareText);
            // Wechat gets an empty text, so only the title carries shareText there.
            paramsToShare.setText("");
            paramsToShare.setImageUrl(this.activity.getString(R.string.shareImageURl));
            paramsToShare.setUrl(this.activity.getString(R.string.shareOfficalURl));
            paramsToShare.setShareType(4);
        }

        if (platform.getName().equals(WechatMoments.NAME)) {
            paramsToShare.setTitle(this.shareText);
            paramsToShare.setText(this.shareText);
            paramsToShare.setImageUrl(this.activity.getString(R.string.shareImageURl));
            paramsToShare.setUrl(this.activity.getString(R.string.shareOfficalURl));
            paramsToShare.setShareType(4);
        }
    }
}
