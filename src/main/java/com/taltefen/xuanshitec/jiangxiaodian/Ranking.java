/*
 * Shows the user's ranking screen and reports the user's data to the server when the screen opens.
 * onCreate binds the views, shows the day count passed in the intent, gets the shared request
 * queue from the application, and queues a sync carrying alive days, client time and a shape
 * keyword derived from the stored body type. requestAroundInfo queues a second request whose reply
 * goes to a RankingRequestListener. It reads the requestQueue field, so it must run only after
 * onCreate has set that field.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.b.e;
import com.duowan.mobile.netroid.d_2;
import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 达人排名
 */
public class Ranking extends Activity {

	ImageView platformImage;
	ImageView avatarImage;
	TextView nameText;
	TextView fromText;
	TextView daysText;
	//排名
	int rankIndex = 0;
	/**
	 * Created empty in onCreate before any request is queued, so listeners holding this activity
	 * see a non-null list.
	 */
	ArrayList<String[]> rankingList;
	TextView numberOneText;

	ad requestQueue;
	private TextView rankText;

	//请求附近信息
	static void requestAroundInfo(Ranking ranking) {
		System.out.println("openid:" + AppUtils.getOpenId(ranking));
		String url=ranking.getResources().getString(R.string.serverUrl)+ranking.getResources().getString(R.string.getAroundURL);
		e aroundRequest=new e(0, url, new RankingRequestListener(ranking));
		aroundRequest.a("get_dressupinfo");
		aroundRequest.a("openid", AppUtils.getOpenId(ranking));
		aroundRequest.a("openkey", AppUtils.getOpenKey(ranking));
		// Throws if called before onCreate assigns requestQueue.
		ranking.requestQueue.a(aroundRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);
		ActivityRegistry.getInstance().putActivity("Ranking", this);
		TextView titleText = (TextView)findViewById(R.id.content_iv);
		titleText.setText("达人");
		findViewById(R.id.back_btn).setOnClickListener(new CloseRankingClickListener(this));
		numberOneText= (TextView)findViewById(R.id.number_one_text);
		nameText=(TextView)findViewById(R.id.name);
		fromText=(TextView)findViewById(R.id.from);
		daysText=(TextView)findViewById(R.id.chts);
		avatarImage =(ImageView)findViewById(R.id.tx_img);
		platformImage =(ImageView)findViewById(R.id.form_img);
		rankText=(TextView)findViewById(R.id.fjpm_text);
		// If the intent has no "day" extra, string concatenation shows the text null instead of a
		// number.
		rankText.setText("您存活了"+getIntent().getStringExtra("day")+"天");
		rankingList=new ArrayList<String[]>();
		requestQueue=JXDApplication.getInstance().getRequestQueue();
		String url=getResources().getString(R.string.serverUrl)+getResources().getString(R.string.syncUserDataURL);
		HashMap<String, String> postData=new HashMap<String, String>();
		long firstUseTime=AppUtils.getFirstUseTime(Ranking.this);
		long now=System.currentTimeMillis();
		long alreadyDays=AppUtils.getDaysBetween(firstUseTime,now);
		// Clamps the count to at least 1, so a first use today that gives 0 days is sent as
		// aliveday 1.
		if(alreadyDays<=1){
			alreadyDays=1;
		}else{
			alreadyDays=AppUtils.getDaysBetween(firstUseTime,now);
		}
		postData.put("aliveday", String.valueOf(alreadyDays));
		postData.put("clienttime", AppUtils.formatTime(System.currentTimeMillis()));
		// The stored user must exist and have a non-null body type, because shapeOf calls equals
		// on it.
		String bodyType=DaoManager.getInstance(Ranking.this).getUserDao().queryUserById(AppUtils.getUserId(Ranking.this)).getBodyType();
		postData.put("shape", shapeOf(Ranking.this, bodyType));

		LoginRequest syncRequest=new LoginRequest(url, postData, new RankingSyncCallback(Ranking.this));
		syncRequest.a(new d_2(2500, 1, 1.0f));
		syncRequest.a("sync_userdata");
		syncRequest.a("openid", AppUtils.getOpenId(Ranking.this));
		syncRequest.a("openkey", AppUtils.getOpenKey(Ranking.this));
		requestQueue.a(syncRequest);
	}

	/**
	 * Matches the body type against localized string resources, so the stored value must equal one
	 * of those strings exactly. Both gender-specific variants map to fat, and any other text gives
	 * an empty string.
	 */
	static String shapeOf(Context context, String bodyType) {
		String shape;
		if(bodyType.equals(context.getString(R.string.report_bodytype_description_allgender_yingfenddao))){
			shape="slim";
		}else if(bodyType.equals(context.getString(R.string.report_bodytype_description_allgender_jiankang))){
			shape="normal";
		}else if(bodyType.equals(context.getString(R.string.report_bodytype_description_man_zhuangshuofengman))||bodyType.equals(context.getString(R.string.report_bodytype_description_woman_zhuangshuofengman))){
			shape="fat";
		}else if(bodyType.equals(context.getString(R.string.report_bodytype_description_allgender_shuitongxing))){
			shape="obesity";
		}else if(bodyType.equals(context.getString(R.string.report_bodytype_description_allgender_juxing))){
			shape="severe_obesity";
		}else {
			shape="";
		}
		return shape;
	}
}
