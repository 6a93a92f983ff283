// Stand-in for the ShareSDK one-key share: show() fills the chosen platform's ShareParams (every
// platform's when none was chosen, as the share dialog would offer them all), hands them to the
// customize callback and shares nothing anywhere. Then it reports each share on the main looper: to
// the callback as onComplete(platform, ACTION_SHARE) when one is set, else as the notification that
// setNotification configured, the platform's name its text. The other settings of the real dialog
// are accepted.
package cn.sharesdk.onekeyshare;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private String title;
	private String text;
	private String imageUrl;
	private String url;
	private String platform;
	private ShareContentCustomizeCallback customizer;
	private PlatformActionListener callback;
	private int notificationIcon;
	private String notificationTitle;

	public void setNotification(int icon, String title) {
		this.notificationIcon = icon;
		this.notificationTitle = title;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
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

	public void show(final Context context) {
		ShareSDK.initSDK(context);
		Platform[] chosen = platform != null ? new Platform[] { ShareSDK.getPlatform(platform) } : ShareSDK.getPlatformList();
		for (final Platform target : chosen) {
			Platform.ShareParams params = new Platform.ShareParams();
			params.setTitle(title);
			params.setText(text);
			params.setImageUrl(imageUrl);
			params.setUrl(url);
			if (customizer != null) {
				customizer.onShare(target, params);
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					report(context, target);
				}
			});
		}
	}

	private void report(Context context, Platform target) {
		if (callback != null) {
			callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
			return;
		}
		Notification notification = new Notification.Builder(context).setSmallIcon(notificationIcon)
				.setContentTitle(notificationTitle).setContentText(target.getName()).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(target.getName(), 0,
				notification);
	}
}
