// Stand-in for the ShareSDK sign-in and share service: keeps the context initSDK was given and one
// Platform object per platform (callers compare them by reference).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	static Context context;
	private static Platform[] platforms;

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	public static Platform[] getPlatformList() {
		if (platforms == null) {
			platforms = new Platform[] { new SinaWeibo(), new QQ(), new QZone(), new Wechat(), new WechatMoments() };
		}
		return platforms;
	}

	public static Platform getPlatform(String name) {
		for (Platform platform : getPlatformList()) {
			if (platform.getName().equals(name)) {
				return platform;
			}
		}
		return null;
	}
}
