// Stand-in for the ShareSDK sign-in and share service: one platform. No account at first; authorize()
// binds a local account (a user id kept for this install, a new token, an avatar URL on the app's
// server) in the app's "settings" preferences and reports onComplete on the main looper;
// removeAccount() unbinds.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 3;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 4;
	public static final int ACTION_TIMELINE = 5;
	public static final int ACTION_USER_INFOR = 6;
	public static final int ACTION_SHARE = 7;

	private final String name;
	private final PlatformDb db = new PlatformDb(this);
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getToken() != null;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		SharedPreferences preferences = preferences();
		String install = preferences.getString("sharesdk_install", null);
		if (install == null) {
			install = UUID.randomUUID().toString();
		}
		Context context = ShareSDK.context;
		String server = context.getString(context.getResources().getIdentifier("serverUrl", "string", context.getPackageName()));
		final HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("userId", name + "_" + install);
		result.put("token", UUID.randomUUID().toString());
		result.put("icon", server + "/files/avatar_" + name + ".png");
		preferences.edit().putString("sharesdk_install", install)
				.putString(key("userId"), (String) result.get("userId"))
				.putString(key("token"), (String) result.get("token"))
				.putString(key("icon"), (String) result.get("icon")).commit();
		final PlatformActionListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					target.onComplete(Platform.this, ACTION_AUTHORIZING, result);
				}
			});
		}
	}

	public void removeAccount() {
		preferences().edit().remove(key("userId")).remove(key("token")).remove(key("icon")).commit();
	}

	String read(String field) {
		return preferences().getString(key(field), null);
	}

	private String key(String field) {
		return "sharesdk_" + name + "_" + field;
	}

	private SharedPreferences preferences() {
		return ShareSDK.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** What a share sends; OnekeyShare fills it and hands it to the customize callback. */
	public static class ShareParams {
		private String title;
		private String text;
		private String imageUrl;
		private String url;
		private int shareType;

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

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
