/*
 * Lets the user start ShareSDK authorization with a social platform and reports the outcome as a
 * short toast. A tap on one of three image buttons fetches a Platform, applies SSOSetting(true),
 * registers this activity as its action listener and calls authorize. The SDK then calls
 * onComplete, onError or onCancel. Each packs an outcome code, the action constant and the
 * platform into a Message and passes it to UIHandler with this activity as the callback.
 * handleMessage then builds the toast text from those three values.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
		PlatformActionListener {	
	@Override
	public boolean handleMessage(Message msg) {
		// arg2 holds the Platform action constant copied by the listener callbacks, e.g.
		// ACTION_AUTHORIZING after an authorize call.
		String text = actionToString(msg.arg2);
		Platform pf = (Platform) msg.obj;
		// arg1 is the outcome code: 1 from onComplete, 2 from onError, 3 from onCancel; any other
		// value shows nothing.
		switch (msg.arg1) {
			case 1: {
				// 成功
				text = pf.getName() + " completed at " + text;
				Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT).show();
			} break;
			case 2: {
				// 失败
				text = pf.getName() + " caught error at " + text;
				Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT).show();
			} break;
			case 3: {
				// 取消
				text = pf.getName() + " canceled at " + text;
				Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT).show();
			} break;
		}
	
		// Returning false lets the receiving Handler's own handleMessage run as well.
		return false;
	}
	
	/**
	 * Maps a Platform action constant to its name for the toast; a value outside the seven listed
	 * gives UNKNOWN.
	 */
	private String actionToString(int action)
	{
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default:
			return "UNKNOWN";
		}
	}
	
	//登陆成功跳出提示
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The result map res is not forwarded; only the outcome code, action and platform reach
		// handleMessage.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	//登陆失败跳出提示
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable is dropped, so the toast names only the platform and the failed action.
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	//登陆取消提示
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * Each button is looked up in onCreate and wired to onClick.
	 */
	private ImageView qzoneButton;
	private ImageView qqButton;
	private ImageView weixinMomentsButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangxiaodian_ssoauth);
		qzoneButton = (ImageView)findViewById(R.id.activity_xiaodian_qzone);
		qqButton = (ImageView)findViewById(R.id.activity_xiaodian_qq);
		weixinMomentsButton = (ImageView)findViewById(R.id.activity_xiaodian_weixinmoments);
		qzoneButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinMomentsButton.setOnClickListener(this);
		// ShareSDK is initialized before any tap can reach onClick and ask it for a platform.
		ShareSDK.initSDK(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// BaseActivity handles the click first, then the view id picks the platform.
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.activity_xiaodian_qzone:
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.SSOSetting(true);
			// The listener is set before authorize, so the callback for this request comes back to
			// this activity.
			qzone.setPlatformActionListener(this);
			qzone.authorize();
			break;
		case R.id.activity_xiaodian_qq:
			Platform qq = ShareSDK.getPlatform(QZone.NAME);
			qq.SSOSetting(true);
			qq.setPlatformActionListener(this);
			qq.authorize();
			break;
		case R.id.activity_xiaodian_weixinmoments:
			Platform weixinmoments = ShareSDK.getPlatform(WechatMoments.NAME);
			weixinmoments.SSOSetting(true);
			weixinmoments.setPlatformActionListener(this);
			weixinmoments.authorize();
			break;
		}
		
	}	

}
