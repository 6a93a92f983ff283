// Stand-in for the ShareSDK sign-in and share service: the account bound to a platform, read from the
// app's "settings" preferences (null when none is bound).
package cn.sharesdk.framework;

public class PlatformDb {
	private final Platform platform;

	PlatformDb(Platform platform) {
		this.platform = platform;
	}

	public String getPlatformNname() {
		return platform.getName();
	}

	public String getUserId() {
		return platform.read("userId");
	}

	public String getToken() {
		return platform.read("token");
	}

	public String getUserIcon() {
		return platform.read("icon");
	}
}
