/*
 * A screen that lists share targets in a grid and reacts to share results. onCreate builds three
 * parallel lists, one entry per target at the same index, and sets the grid's adapter, a
 * ShareAdapter built with this activity. Each PlatformActionListener callback packs its outcome
 * into a Message and sends it through UIHandler to handleMessage: arg1 holds the outcome code,
 * arg2 the action and obj the platform. The static showShare configures and shows the one-key
 * share dialog.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends BaseActivity implements Handler.Callback,PlatformActionListener{
	private RelativeLayout topBar;
	private ImageView backButton;
	private TextView titleView;
	private GridView shareGrid;
	/**
	 * appPackages, appIcons and appLabels are filled together in onCreate, so index i in each
	 * describes the same target; adding a target means appending to all three in the same order.
	 */
	List<String> appPackages;
	List<Object> appIcons;
	List<String> appLabels;
	/**
	 * After a completed share, only valid accounts whose stored platform name equals this value
	 * are kept. Nothing in this class assigns it.
	 */
	String userPlatformName;
	BaseAdapter adapter = new ShareAdapter(this);

	// Opens the one-key share dialog, optionally restricted to a single platform
	static void showShare(ShareActivity activity, String platform) {
		// A new OnekeyShare is built and configured on each call, so no settings carry over
		// between shares.
		OnekeyShare share = new OnekeyShare();
		share.setNotification(R.drawable.noti_iclauncher, activity.getString(R.string.app_name));
		String content = activity.getString(R.string.share_content);
		share.setTitle(activity.getString(R.string.share_title));
		share.setImageUrl(activity.getString(R.string.shareImageURl));
		share.setText(content);
		share.setUrl(activity.getString(R.string.shareOfficalURl));
		share.setSiteUrl(activity.getString(R.string.shareOfficalURl));
		// The same fixed latitude and longitude are attached to every share.
		share.setLatitude(23.056082F);
		share.setLongitude(113.38571F);
		share.setSilent(false);
		if (platform != null) {
			share.setPlatform(platform);
		}
		share.setDialogMode();
		share.disableSSOWhenAuthorize();
		share.setInstallUrl(activity.getString(R.string.shareOfficalURl));
		share.setExecuteUrl("kakaoTalkTest://starActivity");
		share.show(activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangxiaodian_share);
		ShareSDK.initSDK(this);
		shareGrid=(GridView) findViewById(R.id.shareactivity_gridview_shareapps);
		topBar=(RelativeLayout) findViewById(R.id.topbar);
		backButton=(ImageView) topBar.findViewById(R.id.back_btn);
		titleView=(TextView) topBar.findViewById(R.id.content_iv);
		// The activity itself is the click listener, so back button clicks arrive at onClick
		// below.
		backButton.setOnClickListener(this);
		
		titleView.setText(getString(R.string.title_share));
		appPackages = new ArrayList<String>();
		appIcons = new ArrayList<Object>();
		appLabels = new ArrayList<String>();
		appPackages.add("com.tencent.mobileqq.activity.JumpActivity");
		appIcons.add(R.drawable.share_qzone_selector);
		appLabels.add(getResources().getString(R.string.share_apater_qq_kongjian));

		appPackages.add("com.tencent.mm");
		appIcons.add(R.drawable.share_wechatmoment_selector);
		appLabels.add(getResources().getString(R.string.share_apater_qq_weixin));
		
		appPackages.add("com.sina.weibo");
		appIcons.add(R.drawable.share_sinaweibo_selector);
		appLabels.add(getResources().getString(R.string.share_to_sina));
		// The adapter is set only after all three lists hold their three entries.
		shareGrid.setAdapter(adapter);
	}
	

	
	@Override
	public void onClick(View v) {
		// BaseActivity's onClick runs first for every click; after that, only the back button is
		// handled, by finishing the screen.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		// Code 3 marks a cancel, 1 (below) a completion and 2 an error; handleMessage switches on
		// these values.
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onComplete(Platform platform, int action,HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = "";
		// Any arg1 other than 1, 2 or 3 matches no case and leaves text empty.
		switch (msg.arg1) {
		case 1:
			// Drop every other logged-in platform account
			Platform[] platList=ShareSDK.getPlatformList();
			for (int i = 0; i < platList.length; i++) {
				// Example: if two platforms are valid and only one has a db platform name equal to
				// userPlatformName, the other one's account is removed.
				if(platList[i].isValid()){
					if(!platList[i].getDb().getPlatformNname().equals(userPlatformName)){
						platList[i].removeAccount();
					}
				}
			}
			text = plat.getName() + " completed at " + "sharing";
			
			break;
		case 2:
			text = plat.getName()	+ " caught error at " + "sharing";
			break;
		case 3:
			text = plat.getName() + " canceled at " + "sharing";
			break;
		}
		// Returns false for every message, whichever case ran.
		return false;
	}
}
