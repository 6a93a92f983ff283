/*
 * Shows which of three ShareSDK accounts (QQ, WechatMoments, SinaWeibo) is bound to the app, lets
 * the user authorize one, and sends login, registration, logout, version-check and profile-update
 * requests to the app's server. Clicking an avatar whose tag is not true calls authorize with this
 * activity as listener. The ShareSDK callbacks pack an arg1 code into a Message and post it
 * through UIHandler to handleMessage. On success, updateAccountDisplay shows that account and
 * drops the others, then the server login or registration runs. The avatar tags, platformName and
 * requestQueue are shared by these paths and must be set before they are read.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.duowan.mobile.netroid.d_2;
import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.b.e;
import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.CircularImageView;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;
import com.taltefen.xuanshitec.jiangxiaodian.utils.PhoneInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.SettingCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

	/**
	 * Codes stored in Message.arg1 by onComplete, onError and onCancel and matched in
	 * handleMessage.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	/**
	 * Created lazily on the first version-check click, while networkUtil below is built in
	 * onCreate and also used by handleMessage.
	 */
	private ConnectivityChecker networkChecker;
	private ConnectivityChecker networkUtil;
	private RelativeLayout topBar;
	private ImageView backButton;
	private TextView titleView;
	private ImageView adviceButton;
	private ImageView checkVersionButton;
	private ImageView aboutUsButton;
	private ImageView exitButton;
	private FrameLayout wechatLayout;
	private FrameLayout weiboLayout;
	private ImageView haokanIcon;
	private LinearLayout thirdPartyLayout;
	private LinearLayout myFunctionLayout;
	/**
	 * When non-null, onCreate gives each view a right_in animation, staggered by its index.
	 */
	private ArrayList<View> animatedViews;
	private String userInfo = "";
	TimerTask timerTask = new SettingTimerTask(this);
	Handler handler = new Handler(new SettingHandlerCallback(this));
	/**
	 * Scratch holder for the avatar URL that updateAccountDisplay is about to load.
	 */
	private String userIconUrl;
	/**
	 * Set to "qq", "weixin" or "weibo" just before authorize, and later sent as access_platform by
	 * loginWithPlatform, so it must name the platform whose authorization is completing.
	 */
	private String platformName;
	/**
	 * Reassigned from JXDApplication.getRequestQueue() by most request paths; updateRegistInfo
	 * reads it without reassigning, so one of those paths must have run first.
	 */
	private ad requestQueue;
	private SettingCallback authCallback = new SettingActivityCallback(this);
	/**
	 * Each avatar's tag holds a Boolean: true means the account is bound and clicks are ignored,
	 * while null or false lets a click start authorization.
	 */
	private CircularImageView qqAvatar;
	private CircularImageView weixinAvatar;
	private CircularImageView sinaAvatar;
	/**
	 * Network image views are reset alongside the avatars in resetAuthState and
	 * removeOtherAccounts.
	 */
	private NetworkImageView qqNetImage;
	private NetworkImageView weixinNetImage;
	private NetworkImageView sinaNetImage;
	
	

	/**
	 * 请求登录第三方服务器
	 * @param platform
	 */
	final void loginWithPlatform(Platform platform) {
		// Initialize the application first so that getRequestQueue on the next line has something
		// to return.
		JXDApplication.init();	
		requestQueue = JXDApplication.getRequestQueue();
		// The endpoint is built by joining two string resources, the server base and the login
		// path.
		String url=this.getResources().getString(R.string.serverUrl)+this.getResources().getString(R.string.loginURL);
		
		new PhoneInfo(this);
	
		// Only the OS name and release go into the constructor map; the stored openid, the
		// authorized platform's user id and token, and platformName are keyed on the request
		// below.
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("phonesystem","android");
		params.put("phoneversion", Build.VERSION.RELEASE);		//version	
		LoginRequest loginreq = new LoginRequest(url,SettingActivity.this, params, new SettingInfoCallback(SettingActivity.this));
		loginreq.a("openid", AppUtils.getOpenId(this));	
		loginreq.a("access_id", platform.getDb().getUserId());
		loginreq.a("access_key", platform.getDb().getToken());
		loginreq.a("access_platform", platformName);
		requestQueue.a(loginreq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangxiaodian_set);
		// Registered under the key "SettingActivity" so other code can look this instance up
		// through ActivityRegistry.
		ActivityRegistry.getInstance().putActivity("SettingActivity", this);
		networkUtil = new ConnectivityChecker(this);

		exitButton = (ImageView) findViewById(R.id.exit);
		aboutUsButton = (ImageView) findViewById(R.id.aboutus);
		qqAvatar = (CircularImageView) findViewById(R.id.qq_qzone_auth);
		weixinAvatar = (CircularImageView) findViewById(R.id.weixin_moment_auth);
		sinaAvatar = (CircularImageView) findViewById(R.id.sina_weibo_auth);
		qqNetImage = (NetworkImageView) findViewById(R.id.qq_qzone_auth_net);
		weixinNetImage = (NetworkImageView) findViewById(R.id.weixin_moment_auth_net);
		sinaNetImage = (NetworkImageView) findViewById(R.id.sina_weibo_auth_net);
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		backButton = (ImageView) topBar.findViewById(R.id.back_btn);
		titleView = (TextView) topBar.findViewById(R.id.content_iv);
		adviceButton = (ImageView) findViewById(R.id.advice_tv);
		checkVersionButton = (ImageView) findViewById(R.id.checkversion);
		wechatLayout = (FrameLayout) findViewById(R.id.wechat_FL);
		weiboLayout = (FrameLayout) findViewById(R.id.weibo_FL);
		thirdPartyLayout 
			= (LinearLayout) findViewById(R.id.thirdLL);
		myFunctionLayout 
			= (LinearLayout) findViewById(R.id.my_set_functionLL);
		
		haokanIcon = (ImageView) findViewById(R.id.haokan_iv);

		// 设置监听器
		adviceButton.setOnClickListener(this);
		checkVersionButton.setOnClickListener(this);
		qqAvatar.setOnClickListener(this);
		weixinAvatar.setOnClickListener(this);
		sinaAvatar.setOnClickListener(this);
		backButton.setOnClickListener(this);
		aboutUsButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		titleView.setText(this.getString(R.string.title_my));		
		
		// Each animation runs 500 ms and view i starts i*40 ms late, so the third view (i = 2)
		// begins at 80 ms.
		if (animatedViews != null) {
			for (int i = 0; i < animatedViews.size(); i++) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in);
				animatedViews.get(i).setAnimation(animation);
				animation.setDuration(500);
				animation.setStartOffset(i * 40);
			}
		}
		
		// ShareSDK must be initialized before updateAccountDisplay reads its platform list.
		ShareSDK.initSDK(getApplicationContext());
		// Passing null means restore the display from the stored openid, openkey and ShareSDK
		// state rather than from a fresh authorization.
		updateAccountDisplay(null);
	}

	/**
	 * 根据指定参数更新界面上的QQ、微信和微博图标的显示
	 */
	private void updateAccountDisplay(Platform platform) {
		// With no platform given, an empty stored openid or an empty openkey clears all bindings;
		// for example openid present but openkey empty takes the second branch and resets.
		if (AppUtils.getOpenId(this).isEmpty() && platform == null) {
			resetAuthState();
			return;
		} else if (platform == null && AppUtils.getOpenKey(this).isEmpty()) {
			resetAuthState();
			return;
		} else {
			// With platform null, the first valid platform that has a user id restores its avatar
			// and returns; a valid platform without a user id is cleared and re-authorized, and
			// the loop goes on.
			Platform[] list = ShareSDK.getPlatformList();
			for (int x = 0; x < list.length; x++) {
				if (platform == null) {
					if (list[x].isValid() && list[x].getDb().getPlatformNname().equals(QQ.NAME)) {
						if (list[x].getDb().getUserId() != null) {
							userIconUrl = list[x].getDb().getUserIcon();
							// Only QQ icon URLs are resized: a URL ending in "40" loses those two
							// characters and gets "100", so ".../40" becomes ".../100".
							if (userIconUrl != null && userIconUrl.endsWith("40")) {
								userIconUrl = userIconUrl.substring(0, userIconUrl.length() - 2);
								userIconUrl = userIconUrl + "100";
							}
							if (userIconUrl != null && !userIconUrl.isEmpty()) {
								k imageListener = d.a(qqAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
								JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
							}
							// The true tag marks QQ as bound so onClick will not authorize it
							// again, and zero padding lets the loaded image fill the view.
							qqAvatar.setTag(true);
							qqAvatar.setPadding(0,0,0,0);
							// A bound account shows the exit button and the haokan icon.
							hideAccountControls(false);
							wechatLayout.setVisibility(View.GONE);
							weiboLayout.setVisibility(View.GONE);
							return;
						} else {
							// Valid but without a user id: the stale account is removed, this
							// activity listens for the result, and authorization restarts with
							// platformName set to match.
							list[x].removeAccount();
							list[x].setPlatformActionListener(this);
							list[x].authorize();
							platformName = "qq";
						}
					}
					if (list[x].isValid() && list[x].getDb().getPlatformNname().equals(WechatMoments.NAME)) {
						if (list[x].getDb().getUserId() != null) {
							userIconUrl = list[x].getDb().getUserIcon();
							weixinAvatar.setTag(true);
							weixinAvatar.setPadding(0,0,0,0);
							if (userIconUrl != null && !userIconUrl.isEmpty()) {
								k imageListener = d.a(weixinAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
								JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
							}
							hideAccountControls(false);
							// When WeChat is bound its frame stays visible and the Weibo frame is
							// hidden.
							wechatLayout.setVisibility(View.VISIBLE);
							weiboLayout.setVisibility(View.GONE);
							return;
						} else {
							list[x].removeAccount();
							list[x].setPlatformActionListener(this);
							list[x].authorize();
							platformName = "weixin";
						}
					}
					if (list[x].isValid() && list[x].getDb().getPlatformNname().equals(SinaWeibo.NAME)) {
						if (list[x].getDb().getUserId() != null) {
							userIconUrl = list[x].getDb().getUserIcon();
							sinaAvatar.setTag(true);
							sinaAvatar.setPadding(0,0,0,0);
							if (userIconUrl != null && !userIconUrl.isEmpty()) {
								k imageListener = d.a(sinaAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
								JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
							}
							hideAccountControls(false);
							// When Weibo is bound only the Weibo frame stays visible.
							wechatLayout.setVisibility(View.GONE);
							weiboLayout.setVisibility(View.VISIBLE);
							return;
						} else {
							list[x].removeAccount();
							list[x].setPlatformActionListener(this);
							list[x].authorize();
							platformName = "weibo";
						}
					}
				} else {
					// With a platform given, every other entry in the list has its account
					// removed.
					if (list[x] != platform) {
						list[x].removeAccount();
					}
					if (platform.getName() == QQ.NAME) {
						// Resets the other two avatars to their selector images and clears their
						// tags before this one is marked bound.
						removeOtherAccounts(platform);
						userIconUrl = platform.getDb().getUserIcon();
						// Same "40" to "100" size rewrite as in the restore path above.
						if (userIconUrl != null && userIconUrl.endsWith("40")) {
							userIconUrl = userIconUrl.substring(0, userIconUrl.length() - 2);
							userIconUrl = userIconUrl + "100";
						}

						qqAvatar.setTag(true);
						qqAvatar.setPadding(0,0,0,0);
						if (userIconUrl != null && !userIconUrl.isEmpty()) {
							k imageListener = d.a(qqAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
							JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
						}
						weiboLayout.setVisibility(View.GONE);
						wechatLayout.setVisibility(View.GONE);
						hideAccountControls(false);
					}
					if (platform.getName() == WechatMoments.NAME) {
						removeOtherAccounts(platform);
						userIconUrl = platform.getDb().getUserIcon();
						weixinAvatar.setTag(true);
						weixinAvatar.setPadding(0,0,0,0);
						if (userIconUrl != null && !userIconUrl.isEmpty()) {
							k imageListener = d.a(weixinAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
							JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
						}
						weiboLayout.setVisibility(View.GONE);
						wechatLayout.setVisibility(View.VISIBLE);
						hideAccountControls(false);
					}
					if (platform.getName() == SinaWeibo.NAME) {
						removeOtherAccounts(platform);
						userIconUrl = platform.getDb().getUserIcon();
						sinaAvatar.setTag(true);
						sinaAvatar.setPadding(0,0,0,0);
						if (userIconUrl != null && !userIconUrl.isEmpty()) {
							k imageListener = d.a(sinaAvatar, R.drawable.loading_defualt, R.drawable.loading_defualt);
							JXDApplication.getImageLoader().a(userIconUrl, imageListener, 0, 0);
						}

						wechatLayout.setVisibility(View.GONE);
						weiboLayout.setVisibility(View.VISIBLE);
						hideAccountControls(false);
					}
				}
			}
		}
	}

	private static void animateVisibility(Boolean visible) {
		// Alpha runs from 0 to 1 when visible is true and from 1 to 0 otherwise, lasting 200 ms
		// and keeping its end state.
		AlphaAnimation animation = new AlphaAnimation(visible ? 0 : 1, visible ? 1 : 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
	}

	final void resetAuthState() {
		// Hides the exit button and haokan icon and records the logged-out flag before clearing
		// each platform.
		hideAccountControls(true);
		AppUtils.setLoggedOut(this, true);

		// Starts deleting Local Data

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		// For each platform ShareSDK returns, its account is removed, the avatar and network image
		// go back to the selector drawable, and the tag becomes false so a click can authorize
		// again.
		if (qq != null) {
			qq.removeAccount();
			qqAvatar.setImageResource(R.drawable.myset_qq_selector);
			qqNetImage.setImageBitmap(null);
			qqNetImage.setImageResource(R.drawable.myset_qq_selector);
			qqAvatar.setTag(false);
		}
		Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
		if (wx != null) {
			wx.removeAccount();
			weixinAvatar.setImageResource(R.drawable.myset_weixin_selector);
			weixinNetImage.setImageBitmap(null);
			weixinNetImage.setImageResource(R.drawable.myset_weixin_selector);
			weixinAvatar.setTag(false);
		}
		Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (wb != null) {
			wb.removeAccount();
			sinaAvatar.setImageResource(R.drawable.myset_sinaweibo_selector);
			sinaNetImage.setImageBitmap(null);
			sinaNetImage.setImageResource(R.drawable.myset_sinaweibo_selector);
			sinaAvatar.setTag(false);
		}

		// Both frames are shown again so every platform can be picked after a reset.
		wechatLayout.setVisibility(View.VISIBLE);
		weiboLayout.setVisibility(View.VISIBLE);
		// Finish Deleting Local Data
		
		AppUtils.setOpenId(this, "");
	}

	private void removeOtherAccounts(Platform platform) {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		
		// The platform passed in is skipped by identity; unlike resetAuthState, the network image
		// is only cleared, not given a selector.
		if (qq != null&&platform!= qq) {
			qq.removeAccount();
			qqAvatar.setImageResource(R.drawable.myset_qq_selector);
			qqNetImage.setImageBitmap(null);
			qqAvatar.setTag(false);
		}
		Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
		
		if (wx != null&&platform!= wx) {
			wx.removeAccount();
			weixinAvatar.setImageResource(R.drawable.myset_weixin_selector);
			weixinNetImage.setImageBitmap(null);
			weixinAvatar.setTag(false);
		}
		Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
		
		if (wb != null&&platform!= wb) {
			wb.removeAccount();
			sinaAvatar.setImageResource(R.drawable.myset_sinaweibo_selector);
			sinaNetImage.setImageBitmap(null);
			sinaAvatar.setTag(false);
		}
	}

	private void hideAccountControls(Boolean hide) {
		// true hides the exit button and haokan icon; false shows them.
		if (hide) {
			exitButton.setVisibility(View.GONE);
			haokanIcon.setVisibility(View.GONE);
			animateVisibility(false);
		} else {
			exitButton.setVisibility(View.VISIBLE);
			haokanIcon.setVisibility(View.VISIBLE);
			animateVisibility(true);
		}
	}

	private void requestLogout() {
		JXDApplication.init();	
		requestQueue = JXDApplication.getRequestQueue();
		String url=this.getResources().getString(R.string.serverUrl)+this.getResources().getString(R.string.loginOutURL);
		
		// The logout request carries the stored openid and openkey, and SettingReloadCallback
		// handles its reply.
		e logoutRequest=new e(url,new SettingReloadCallback(this));
		logoutRequest.a("openid", AppUtils.getOpenId(this));
		logoutRequest.a("openkey", AppUtils.getOpenKey(this));
		requestQueue.a(logoutRequest);
		
	}

	/**
	 * 处理第三方授权回调发来的消息
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// arg1 holds one of the MSG_ codes set by onComplete, onError or onCancel.
		switch (msg.arg1) {
			case MSG_USERID_FOUND:
				// 成功
				Platform platform = (Platform) msg.obj;
				Toast.makeText(this, "正在拉取第三方信息...", Toast.LENGTH_SHORT).show();
				// The display is updated before the network check, so the avatar appears even when
				// offline.
				updateAccountDisplay(platform);
				if(networkUtil.isConnected()==false){
					Toast.makeText(this,getString(R.string.main_nonetword), Toast.LENGTH_SHORT).show();

				}else{
					
					// A stored openid that is neither null nor empty leads to login; otherwise the
					// user is registered from the local profile.
					if(!(AppUtils.getOpenId(this)==null||AppUtils.getOpenId(this).equals(""))){
						
						loginWithPlatform(platform);
					}else{
	
						JXDApplication.init();
						requestQueue = JXDApplication.getRequestQueue();	
						PhoneInfo  pi = new PhoneInfo(this);
						String url = this.getResources().getString(R.string.serverUrl)+this.getResources().getString(R.string.registURL);
										
						HashMap<String,String> params = new HashMap<String, String>();
						// The profile comes from the local user table, looked up by the user id
						// AppUtils stores.
						DaoManager dao = DaoManager.getInstance(this);
						UserInfo user = dao.getUserDao().queryUserById(AppUtils.getUserId(this));
						params.put("loginname", "");		
						params.put("password", "");	
						
						params.put("nickname", user.getName());
						params.put("name", user.getName());
						params.put("sex", user.getGender()+"");		
						params.put("age", user.getAge()+"");	
						// Height is multiplied by 100 and truncated, so 1.756 becomes 175.
						params.put("height", ((int)(user.getHeight()*100))+"");	
						params.put("weight", user.getWeight()+"");	
						params.put("bloodtype", user.getBloodType());	
					

		
						params.put("phonesystem","android");
						// Device fields that may be null are sent as "" so that no field value is
						// null.
						params.put("phoneversion", Build.VERSION.RELEASE==null?"":Build.VERSION.RELEASE);		//version	
						params.put("platform","android");	
						params.put("phonemodel", Build.MODEL==null?"":Build.MODEL);		
						params.put("uuid", pi.getDeviceId()==null?"":pi.getDeviceId());		
						params.put("sim", pi.getSimSerial()==null?"":pi.getSimSerial());		
						// ThirdPartyLoginCallback receives the platform so the reply can be tied
						// to the authorized account.
						LoginRequest request = new LoginRequest(url,SettingActivity.this, params,new ThirdPartyLoginCallback(SettingActivity.this,platform));
						request.a(new d_2		(2500,
								3, 1));
						request.a("upload_reregist");
						requestQueue.a(request);
						
					}
				}
				break;
			case MSG_AUTH_ERROR:
			{
				// 失败
				try {
					// On error obj is the Throwable, matched by simple class name; a null obj
					// throws here and is caught, so no toast appears.
					String expName = msg.obj.getClass().getSimpleName();
					if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)) {
						Toast.makeText(this, "微信客户端不可用，请检查您的微信客户端是否正常！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
				}
			}
			break;
			// Cancellation needs no UI change.
			case MSG_AUTH_CANCEL:
				break;
		}
		return false;
	}

	/**
	 * 返回按钮
	 * @param view
	 */
	public void onBackClick(View view) {
		onBackPressed();
	}

	/**
	 * 按钮点击方法
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Back closes the activity without setting a result.
			this.finish();
			break;
		case R.id.checkversion:
			// networkChecker is built only when first needed here; the later networkUtil check is
			// the one that decides whether the request is sent.
			if (networkChecker == null) {
				networkChecker = new ConnectivityChecker(this);
			}
			if (!networkChecker.isConnected()) {
				Toast.makeText(this, this.getString(R.string.main_nonetword), Toast.LENGTH_SHORT).show();
				
			}
			if(networkUtil.isConnected()==false){
				Toast.makeText(this,getString(R.string.main_nonetword), Toast.LENGTH_SHORT).show();

			}else{
			
				JXDApplication.init();	
				requestQueue = JXDApplication.getRequestQueue();
				String url=this.getResources().getString(R.string.serverUrl)+this.getResources().getString(R.string.checkVersionURL);
				
				HashMap<String,String> params = new HashMap<String, String>();
				// The installed version code and platform go as form fields, and AppUpdateCallback
				// handles the reply.
				params.put("version", AppUtils.getVersionCode(this)+"");		
				params.put("platform","android");		
				// This constructor receives no activity, unlike the login and registration
				// requests.
				LoginRequest request = new LoginRequest(url,params,new AppUpdateCallback(this));
				requestQueue.a(request);
			}
			
			break;
		case R.id.advice_tv:
			// In local mode the logout request is still sent and a toast is shown instead of
			// opening feedback.
			if(AppUtils.isLocalMode(this)){
				requestLogout();
				
				Toast.makeText(this, getString(R.string.feedback_lacal_model), Toast.LENGTH_SHORT).show();
			}else{
				openActivity(this, FeedBackActivity.class);
			}
			break;
		case R.id.exit:
			// Result code 1 is set before the logout request so it is in place whenever the
			// activity finishes.
			SettingActivity.this.setResult(1);
			requestLogout();
			break;
		case R.id.aboutus:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.qq_qzone_auth: {
			// A null or false tag lets the click start QQ authorization; platformName is recorded
			// for the later server login.
			if ((Boolean) qqAvatar.getTag() == null || !(Boolean) qqAvatar.getTag()) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(this);
				qq.authorize();
				platformName = "qq";
			}
		}
		break;
		case R.id.weixin_moment_auth: {
			// Same rule for WechatMoments, recorded as "weixin".
			if ((Boolean) weixinAvatar.getTag() == null || !(Boolean) weixinAvatar.getTag()) {
				Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
				wx.setPlatformActionListener(this);
				wx.authorize();
				platformName = "weixin";
			}
		}
		break;
		case R.id.sina_weibo_auth: {
			// Same rule for SinaWeibo, recorded as "weibo".
			if ((Boolean) sinaAvatar.getTag() == null || !(Boolean) sinaAvatar.getTag()) {
				Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
				wb.setPlatformActionListener(this);
				wb.authorize();
				platformName = "weibo";
			}
		}
		break;
		default:
			break;
		}
	}

	/**
	 * 更新注册信息
	 */
	public final void updateRegistInfo() {
		// Both the stored openid and openkey must be non-empty; otherwise the user is asked to
		// authorize again and every binding is reset.
		if(!(AppUtils.getOpenId(this).isEmpty()||AppUtils.getOpenKey(this).isEmpty())){
		ShareSDK.initSDK(this);
		Platform[] list = ShareSDK.getPlatformList();
		String avatar = "";
		// The last valid platform in the list supplies the avatar; if none is valid, the empty
		// default is sent.
		for (int x = 0; x < list.length; x++) {
			if(list[x].isValid()){
				avatar = list[x].getDb().getUserIcon();
			}
		}
		
		String url=this.getResources().getString(R.string.serverUrl)+this.getResources().getString(R.string.updateregistURL);
	
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("avatar", avatar);
		LoginRequest request =new LoginRequest(url,SettingActivity.this, params, new SettingEmptyCallback(SettingActivity.this));
		request.a(new d_2		(2500,
     			1, 1));
     	     request.a("update_datainfo");
     	     request.a("openid",  AppUtils.getOpenId(this));
     	    request.a("openkey",  AppUtils.getOpenKey(this));
     	     
     	     // Uses the requestQueue field as last assigned elsewhere.
     	     requestQueue.a(request);
		}else{
			Toast.makeText(this, "请重新授权登陆!", Toast.LENGTH_SHORT).show();
			resetAuthState();
		}
	}

	/**
	 * 用户信息获取取消
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// Each ShareSDK callback packs its MSG_ code into arg1, the action into arg2 and a payload
		// into obj, then posts through UIHandler with this activity as the callback.
		Message msg = new Message();
		msg.arg1 = MSG_AUTH_CANCEL;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 用户信息获取完毕
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// obj carries the platform, which handleMessage casts back to show and log in the account.
		Message msg = new Message();
		msg.arg1 = MSG_USERID_FOUND;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * 用户信息获取错误
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = MSG_AUTH_ERROR;
		msg.arg2 = action;
		// Here obj carries the Throwable rather than the platform, which is what handleMessage
		// expects for MSG_AUTH_ERROR.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
