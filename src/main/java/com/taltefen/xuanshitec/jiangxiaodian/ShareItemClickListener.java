/*
 * Maps the package name at its row position to a ShareSDK platform and opens sharing on it:
 * WechatMoments, QZone or SinaWeibo. A name that matches none of the three cases does nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

final class ShareItemClickListener implements View.OnClickListener {
	ShareItemClickListener(ShareAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view) {
		String packageName = adapter.shareActivity.appPackages
				.get(position);
		switch (packageName) {
		case "com.tencent.mm":
			// userPlatformName is set before showShare, so the activity already holds the chosen
			// platform when sharing starts.
			adapter.shareActivity.userPlatformName = WechatMoments.NAME;
			ShareActivity.showShare(adapter.shareActivity, WechatMoments.NAME);
			break;
		case "com.tencent.mobileqq.activity.JumpActivity":
			adapter.shareActivity.userPlatformName = QZone.NAME;
			ShareActivity.showShare(adapter.shareActivity, QZone.NAME);
			break;
		case "com.sina.weibo":
			adapter.shareActivity.userPlatformName = SinaWeibo.NAME;
			ShareActivity.showShare(adapter.shareActivity, SinaWeibo.NAME);
			break;
		}
	}

	private final int position;
	final ShareAdapter adapter;
}
