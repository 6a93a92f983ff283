// Stand-in for the ShareSDK one-key share: show() fills the chosen platform's ShareParams (every
// platform's when none was chosen, as the share dialog would offer them all), hands them to the
// customize callback and shares nothing anywhere. The settings the real dialog uses are accepted.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private String title;
	private String text;
	private String imageUrl;
	private String url;
	private String platform;
	private ShareContentCustomizeCallback customizer;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setInstallUrl(String installUrl) {
	}

	public void setExecuteUrl(String executeUrl) {
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizer) {
		this.customizer = customizer;
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		Platform[] chosen = platform != null ? new Platform[] { ShareSDK.getPlatform(platform) } : ShareSDK.getPlatformList();
		for (Platform target : chosen) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(title);
			params.setText(text);
			params.setImageUrl(imageUrl);
			params.setUrl(url);
			if (customizer != null) {
				customizer.onShare(target, params);
			}
		}
	}
}
