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
    public final void onShare(Platform paramPlatform, Platform.ShareParams paramShareParams) {
        if (paramPlatform.getName()
                .equals(Wechat.NAME)) {
            paramShareParams.setTitle(this.shareText);
            paramShareParams.setText("");
            paramShareParams.setImageUrl(this.activity.getString(R.string.shareImageURl));
            paramShareParams.setUrl(this.activity.getString(R.string.shareOfficalURl));
            paramShareParams.setShareType(4);
        }

        if (paramPlatform.getName().equals(WechatMoments.NAME)) {
            paramShareParams.setTitle(this.shareText);
            paramShareParams.setText(this.shareText);
            paramShareParams.setImageUrl(this.activity.getString(R.string.shareImageURl));
            paramShareParams.setUrl(this.activity.getString(R.string.shareOfficalURl));
            paramShareParams.setShareType(4);
        }
    }
}
