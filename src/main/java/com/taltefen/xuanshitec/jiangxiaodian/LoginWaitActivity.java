/*
 * Splash screen that plays a looping eye-blink animation while it tries to log in automatically
 * with a third-party account held by ShareSDK. onCreate builds and starts the animation, then
 * calls tryAutoLogin. If the device is offline or rooted, a LoginTimeoutTask is posted for 1.5
 * seconds later and nothing else happens here. Otherwise each valid platform sends a login request
 * on the shared request queue, and LoginStatusListener gets the reply. If platformName is still
 * null after the loop, every valid account is removed and startNextActivityLater hands off to
 * SplashDelayTask.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.duowan.mobile.netroid.ad;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;
import com.taltefen.xuanshitec.jiangxiaodian.utils.PhoneInfo;

import java.util.HashMap;

public class LoginWaitActivity extends BaseActivity{

	ImageView eyesView;
	AnimationDrawable eyesAnimation;
	String logTag="LoginWaitActivity";
	private ad requestQueue;
	private RelativeLayout welcomeLayout;
	
	/**
	 * Server-side name of the platform being logged in: qq, weixin or weibo; stays null while no
	 * valid platform matches one of those three.
	 */
	private String platformName;
	
	Boolean active = true;
	
	Handler handler = new LoginWaitHandler(this);
	
	

	/**
	 * Called once from onCreate, after the animation has started.
	 */
	private void tryAutoLogin()
	{
		Logger.logInfo(logTag, "step into LoginWaitActivity");
		ConnectivityChecker checker = new ConnectivityChecker(this);
		// 无网络或已 root 时延时 1.5 秒后处理
		if (checker.isConnected() == false || AppUtils.isRooted(this))
		{
			// new Handler() binds to the calling thread's looper; called from onCreate, that is
			// the main thread, so the timeout task runs there after 1500 ms.
			new Handler().postDelayed(new LoginTimeoutTask(this),1500);
			return;
		}

		// 获取已授权的第三方平台账户
		ShareSDK.initSDK(getApplication());
		// getPlatformList returns every registered platform; isValid below narrows it to usable
		// accounts.
		Platform[] authenticatedPlatforms = ShareSDK.getPlatformList();

		for (int i = 0; i < authenticatedPlatforms.length; i++) 
		{
			if (authenticatedPlatforms[i].isValid()) 
			{
				// The three name checks are independent; a platform matching none leaves
				// platformName as it was, e.g. null or the value set by an earlier platform in the
				// list.
				if ((authenticatedPlatforms[i].getDb().getPlatformNname())
						.equals(QQ.NAME)) 
				{
					platformName = "qq";
				}
				if ((authenticatedPlatforms[i].getDb().getPlatformNname())
						.equals(Wechat.NAME)) 
				{
					platformName = "weixin";
				}
				if ((authenticatedPlatforms[i].getDb().getPlatformNname())
						.equals(SinaWeibo.NAME)) 
				{
					platformName = "weibo";
				}


				Platform platform = authenticatedPlatforms[i];

				requestQueue = JXDApplication.getRequestQueue();

				// The login URL is the serverUrl string resource followed by the loginURL
				// resource.
				StringBuffer buf = new StringBuffer(getResources().getString(
						R.string.serverUrl));
				buf.append(getResources().getString(R.string.loginURL));
				String loginUrl = buf.toString();
				
				PhoneInfo phoneInfo = new PhoneInfo(this);
				
				
				HashMap<String,String> params = new HashMap<String ,String>();
				// These fields tell the server the client OS and its release string, e.g.
				// "android" and "4.4.2".
				params.put("phonesystem", "android");
				params.put("phoneversion", Build.VERSION.RELEASE);
				
				// LoginStatusListener receives the server's answer for this request.
				LoginRequest loginRequest = new LoginRequest(loginUrl,
						this,params,new LoginStatusListener(this));

				// openid comes from AppUtils.getUniqueId; access_id and access_key are the user id
				// and token held in the platform's db.
				loginRequest.a("openid", AppUtils.getUniqueId(this));
				loginRequest.a("access_id", platform.getDb().getUserId());
				loginRequest.a("access_key", platform.getDb().getToken());
				loginRequest.a("access_platform", platformName);// 平台账户标识
				requestQueue.a(loginRequest);
			}
		}
		// Null here means no valid platform matched qq, weixin or weibo, so each still-valid
		// account is removed before moving on.
		if (platformName == null) 
		{
			for (int i = 0; i < authenticatedPlatforms.length; i++) 
			{
				if (authenticatedPlatforms[i].isValid()) 
				{
					authenticatedPlatforms[i].removeAccount();

				}
			}
			startNextActivityLater();

		}

	}
	
	final void startNextActivityLater() 
	{
		// SplashDelayTask runs on a new thread rather than on the main thread.
		new Thread(new SplashDelayTask(this)).start();
	} 
	
	// 首次进入时打开引导页，否则打开主页
	static void startNextActivity(LoginWaitActivity activity)
	{
		// FIRSTLOGIN defaults to true, so with no saved setting the guide screen opens with action
		// loginAuto; once it is false, MainActivity opens.
		Intent intent = new Intent();
		if (activity.getSharedPreferences("settings", MODE_APPEND).getBoolean("FIRSTLOGIN", true))
		{
			intent.setClass(activity, InfoProcessAndWelComeActivity.class);
			intent.setAction("loginAuto");
		}
		else
		{
			intent.setClass(activity, MainActivity.class);
		}
		activity.startActivity(intent);
		// Finishing keeps the splash screen out of the back stack, so Back does not return to it.
		activity.finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Logger.ensureLogDir();
		Logger.logInfo(logTag, "onCreate()");
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//始终为  无标题   样式
		setContentView(R.layout.activity_loginwait);
		welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_re);
		eyesView = (ImageView)findViewById(R.id.eyes);
		// Frames alternate open (200 ms) and closed (100 ms) eyes twice, then hold open for 800
		// ms: a 1400 ms cycle that repeats because oneShot is false.
		eyesAnimation = new AnimationDrawable();
		Drawable frameOne = getResources().getDrawable(R.drawable.main_page_frame_totalopen);
		Drawable frameTwo = getResources().getDrawable(R.drawable.main_page_fram_totalclose);
		eyesAnimation.addFrame(frameOne, 200);
		eyesAnimation.addFrame(frameTwo, 100);
		eyesAnimation.addFrame(getResources().getDrawable(R.drawable.main_page_frame_totalopen), 200);		
		eyesAnimation.addFrame(getResources().getDrawable(R.drawable.main_page_fram_totalclose), 100);
		eyesAnimation.addFrame(getResources().getDrawable(R.drawable.main_page_frame_totalopen), 800);
		eyesAnimation.setOneShot(false);
		// View.setBackground needs API level 16 or higher.
		eyesView.setBackground(eyesAnimation);
		eyesAnimation.start();
		
		// Runs last, so the animation is already playing while the login path decides.
		tryAutoLogin();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		Logger.logInfo(logTag, "onResume()");
		super.onResume();
	}
	

	@Override
	protected void onDestroy() 
	{
		Logger.logInfo(logTag, "onDestroy()");		
		super.onDestroy();
	}
	
	
}
