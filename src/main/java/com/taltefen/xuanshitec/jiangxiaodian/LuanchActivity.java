/*
 * Routing activity with no layout of its own: it reads FIRSTLOGIN from the settings preferences
 * and opens InfoProcessAndWelComeActivity with action loginAuto on a first start, or
 * LoginWaitActivity otherwise. It then finishes itself.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

public class LuanchActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Logger.logInfo("LuanchActivity", "onCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);//始终为  无标题   样式
		Intent intent = new Intent();
		final SharedPreferences preferences=getSharedPreferences("settings", MODE_APPEND);  
		// A missing flag counts as true, so a fresh install takes the first-start branch.
		boolean userNewPlayer=preferences.getBoolean("FIRSTLOGIN", true);//首次进入   
		if(userNewPlayer)
		{
			intent.setClass(LuanchActivity.this, InfoProcessAndWelComeActivity.class);
			intent.setAction("loginAuto");
		}
		else
		{
			intent.setClass(LuanchActivity.this, LoginWaitActivity.class);
		}
		startActivity(intent);
		// Finishing keeps this router out of the back stack.
		finish();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() 
	{
		Logger.logInfo("LuanchActivity", "onDestroy()");
		super.onDestroy();
	}
		
}
