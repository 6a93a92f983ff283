// Stand-in for the ShareSDK sign-in and share service: hands a message to a callback on the main looper.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
	public static boolean sendMessage(Message message, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(message);
	}
}
