/*
 * Health report screen that shows values passed in the intent extras along with a running-time
 * counter. onCreate fills the text and image views from the Bundle. It then works out hours,
 * minutes and seconds from the span between AppUtils.getStartTime and now. Next it sends message 1
 * to TimerHandler and starts a thread running TickRunnable, both holding this activity.
 * updateAliveTime advances the three shared counters by one second and rewrites the label. The
 * start button asks for confirmation before re-entering data, and onDestroy interrupts the ticker
 * thread.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyHealthActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;
	TextView aliveTimeView;
	private TextView nameView;
	private TextView bmiView;
	private TextView bmiDecayView;
	private TextView standardWeightRangeView;
	private TextView standardWeightView;
	private TextView takeTimeView;
	private TextView takeInView;
	private TextView takeOutView;
	private TextView bloodView;
	private TextView stateView;
	private ImageView headerView;	
	private ImageView startButton;
	private long startTime;
	
	/**
	 * Elapsed-time counters seeded in onCreate and advanced by updateAliveTime.
	 */
	int hours ;
	int minutes;
	int seconds;
	
	// 每秒调用一次，累加并显示运行时长
	static void updateAliveTime(MyHealthActivity activity)
	{
		// Carry example: 0 h 59 min 59 s ticks seconds to 60, which resets to 0; minutes reach 60,
		// also reset to 0; hours become 1, shown as 1小时0分0秒.
		if (++activity.seconds >= 60)
		{
			activity.seconds = 0;
			if (++activity.minutes >= 60)
			{
				activity.minutes = 0;
				activity.hours++;
			}
		}
		// Leading zero units are left out: 0 h 0 min 7 s shows 7秒, and 0 h 3 min 7 s shows 3分7秒.
		if (activity.hours == 0)
		{
			if (activity.minutes == 0)
			{
				activity.aliveTimeView.setText(activity.seconds + "秒");
			}
			else
			{
				activity.aliveTimeView.setText(activity.minutes + "分" + activity.seconds + "秒");
			}
		}
		else
		{
			activity.aliveTimeView.setText(activity.hours + "小时" + activity.minutes + "分" + activity.seconds + "秒");
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) 
		{		
		case R.id.start_app:
			// Nothing is cleared unless the user confirms; the positive button hands the work to
			// RetakeDialogClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(MyHealthActivity.this);
           builder.setTitle("重新录入信息,您的所有数据都会被清空，是否继续？");
           builder.setPositiveButton("确定", new RetakeDialogClickListener(MyHealthActivity.this));
           builder.setNegativeButton("取消", new DismissDialogClickListener(this, builder));
           builder.show();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
		
	}
	
	Handler timerHandler = new TimerHandler(this);
	private Thread ticker;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_healthy_report);
		ActivityRegistry.getInstance().putActivity("MyHealthActivity", this);
		
		
		aliveTimeView = (TextView) findViewById(R.id.alivetime);
		
		nameView = (TextView) findViewById(R.id.report_name);
		bmiView = (TextView) findViewById(R.id.report_bmi);
		bmiDecayView = (TextView) findViewById(R.id.report_bmi_decay);
		standardWeightRangeView = (TextView) findViewById(R.id.report_healthy_sdandard_weight_contains);
		standardWeightView = (TextView) findViewById(R.id.report_weight_sdandard);
		takeInView = (TextView) findViewById(R.id.takeintv);
		takeOutView = (TextView) findViewById(R.id.takeouttv);
		takeTimeView = (TextView) findViewById(R.id.taketimetv);
		startButton = (ImageView) findViewById(R.id.start_app);
		backButton = (ImageView) findViewById(R.id.back_btn);
		bloodView = (TextView) findViewById(R.id.report_blood);
		stateView = (TextView) findViewById(R.id.report_state);
		headerView = (ImageView) findViewById(R.id.my_health_header);
		backButton.setOnClickListener(this);
		titleView= (TextView)findViewById(R.id.content_iv);
		startButton.setOnClickListener(this);
		titleView.setText(this.getString(R.string.title_healthy));

		// The launching intent must carry extras; a missing key gives 0, false or null, e.g. no
		// bmi shows 0.0.
		Bundle mybundle = this.getIntent().getExtras();			
		float bmi = mybundle.getFloat("bmi");
		String myName = mybundle.getString("name");
		String myContainsWeight = mybundle.getString("contains");
		String myStandardWeight = mybundle.getString("sdandard");
		String myDecayWeight = mybundle.getString("decay");
		long addCount = mybundle.getLong("add");
		long minusCount = mybundle.getLong("minus");
		Boolean mysex = mybundle.getBoolean("gender");
		float myblood = mybundle.getFloat("blood");
		BigDecimal bloodDecimal = new BigDecimal(myblood); 
		// Blood is rounded half-up to two decimals and then scaled to a percentage, e.g. 0.456
		// becomes 0.46, then 46.0.
		float bloodRounded = bloodDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float bloodPercent = bloodRounded * 100;
		long myhealthystate = mybundle.getLong("healthystate");		
		bmiView.setText(bmi + "");
		nameView.setText(myName);	
		bmiDecayView.setText(myDecayWeight);
		standardWeightRangeView.setText(myContainsWeight);
		standardWeightView.setText(myStandardWeight);
		takeInView.setText(addCount + "大卡");
		// Math.abs drops the sign, e.g. -350 is shown as 350大卡.
		takeOutView.setText(Math.abs(minusCount) + "大卡");
		long taketime=AppUtils.getInstallTime(this);
		Date taketimeforpre = new Date(taketime);
		SimpleDateFormat sdtakePrefomat = new SimpleDateFormat("yyyy.MM.dd");
		takeTimeView.setText(sdtakePrefomat.format(taketimeforpre));
		headerView.setBackgroundResource(R.drawable.my_touxiang_backgourd);
		// Unboxed gender flag: true picks the male header image, and false or a missing extra
		// picks the female one.
		if(mysex){
			headerView.setImageResource(R.drawable.my_header_man);
		}
		else{
			headerView.setImageResource(R.drawable.my_header_woman);
		}
		String bloodText = bloodPercent+"%";
		// Text of six or more characters keeps only its first three before the percent sign, e.g.
		// 100.0% is shown as 100%.
		if (bloodText.length()>=6) {
			 String bloodShort = bloodText.substring(0, 3);
			 bloodView.setText(bloodShort + "%");
		} else {
			bloodView.setText(bloodText);
		}
		stateView.setText(myhealthystate + "");
		
		// 计算已运行的时、分、秒并开始计时
		long currentTime = System.currentTimeMillis();
		startTime = AppUtils.getStartTime(this);
		// Only a start time in the past starts the counter; otherwise the counters stay 0 and no
		// ticker thread is created.
		if(startTime < currentTime )
		{
		
			long elapsedTime = currentTime - startTime;
			// Worked example: 3,725,000 ms is about 1.0347 h, so hours is 1; the fraction 0.0347 ×
			// 60 gives minutes 2; removing 3,600,000 and 120,000 ms leaves 5,000 ms, so seconds is
			// 5.
			hours = (int) Math.floor(elapsedTime / 1000.0f / 60 / 60);
			float hourFraction = (elapsedTime / 1000.0f / 60 / 60);
			hourFraction -= hours;
			minutes = (int) (hourFraction * 60);
			elapsedTime -= (hours * 3600L * 1000);
			elapsedTime -= (minutes * 60L * 1000);
			float newSpareSecond = (int) elapsedTime / 1000.0f;
			seconds = (int) newSpareSecond;
			
			timerHandler.sendEmptyMessage(1);
			ticker = new Thread(new TickRunnable(MyHealthActivity.this));
			ticker.start();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ticker stays null when the start time was not in the past, hence the check.
		if (ticker != null)
			ticker.interrupt();
	}

}
