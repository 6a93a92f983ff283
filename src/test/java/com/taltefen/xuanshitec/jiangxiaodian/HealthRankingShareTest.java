/*
 * Covers four screens: MyHealthActivity's values, live alive-time counter and retake flow;
 * Ranking's sync with the backend server and its leader and list; ShareActivity's platform grid
 * and notification; and LoginActivity's authorization toasts. openReport writes the alive and
 * registration times to the settings preferences before building the report from an intent of
 * extras, and keeps the ActivityController so a test can destroy the screen later. Ranking and
 * login results arrive asynchronously and are polled with waitFor.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.signUpAtServer;
import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HealthRankingShareTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Held as a field so a test can destroy the same screen it opened.
	 */
	private ActivityController<MyHealthActivity> reportScreen;

	private MyHealthActivity openReport(long aliveMs) {
		long now = System.currentTimeMillis();
		// ALIVETIME sits aliveMs in the past and REGIST three days back (3 x 86,400,000 ms); the
		// report reads both from these preferences.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putLong("ALIVETIME", now - aliveMs).putLong("REGIST", now - 3 * 86400000L).commit();
		// minus is passed as -120, and the report shows it without its sign.
		Intent intent = new Intent(app, MyHealthActivity.class)
				.putExtra("name", "小明").putExtra("bmi", 21.2f).putExtra("contains", "56.7~76.5kg")
				.putExtra("sdandard", "66.3kg").putExtra("decay", "正常").putExtra("add", 300L).putExtra("minus", -120L)
				.putExtra("gender", true).putExtra("blood", 0.456f).putExtra("healthystate", 80L);
		reportScreen = Robolectric.buildActivity(MyHealthActivity.class, intent).setup();
		return reportScreen.get();
	}

	@Test
	public void reportShowsItsValuesAndTheTimeAliveTicks() throws InterruptedException {
		// 3,725,000 ms is 1 h 2 min 5 s; the counter shows one second more, 1 h 2 min 6 s, and
		// then ticks on.
		MyHealthActivity report = openReport(3725000L);
		assertEquals("小明", text(report, R.id.report_name));
		assertEquals("21.2", text(report, R.id.report_bmi));
		assertEquals("56.7~76.5kg", text(report, R.id.report_healthy_sdandard_weight_contains));
		assertEquals("66.3kg", text(report, R.id.report_weight_sdandard));
		assertEquals("正常", text(report, R.id.report_bmi_decay));
		assertEquals("300大卡", text(report, R.id.takeintv));
		assertEquals("120大卡", text(report, R.id.takeouttv));
		// The blood value 0.456 is shown as 46.0%, rounded to a whole percent.
		assertEquals("46.0%", text(report, R.id.report_blood));
		assertEquals("80", text(report, R.id.report_state));
		// The date comes from REGIST, three days before now.
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(System.currentTimeMillis() - 3 * 86400000L),
				text(report, R.id.taketimetv));

		assertEquals("1小时2分6秒", text(report, R.id.alivetime));
		waitFor(() -> text(report, R.id.alivetime).equals("1小时2分7秒"));

		// Closed, the report ticks no more
		reportScreen.destroy();
		// Sleeping and idling after destroy lets any already queued tick run; after more than a
		// second the handler must hold no tick message.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1100);
		assertFalse(report.timerHandler.hasMessages(1));
	}

	@Test
	public void counterShowsOnlyTheUnitsItNeeds() {
		// 58 s shows as 59 s with no hour or minute part; the next tick rolls over to 1 min 0 s.
		MyHealthActivity report = openReport(58000L);
		assertEquals("59秒", text(report, R.id.alivetime));
		waitFor(() -> text(report, R.id.alivetime).equals("1分0秒"));
	}

	@Test
	public void retakeConfirmedOpensSignUpWithTheStoredProfile() {
		// storeProfile writes the profile that the retake flow copies into the sign-up intent.
		ScreenSteps.storeProfile(app);
		MyHealthActivity report = openReport(1000L);
		report.findViewById(R.id.start_app).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button confirms the retake.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent signUp = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoProcessAndWelComeActivity.class.getName(), signUp.getComponent().getClassName());
		assertTrue(signUp.getBooleanExtra("retake", false));
		assertEquals("小明", signUp.getStringExtra("name"));
		assertEquals(30, signUp.getIntExtra("age", 0));
		assertEquals(1.75f, signUp.getFloatExtra("height", 0), 0.001f);
		assertEquals("A", signUp.getStringExtra("bloodType"));
		assertTrue(report.isFinishing());
	}

	@Test
	public void rankingSyncsThenShowsTheLeaderAndTheRest() throws Exception {
		String openid = signUpAtServer(app, "小明");
		ScreenSteps.storeProfile(app);
		Ranking ranking = Robolectric.buildActivity(Ranking.class,
				new Intent(app, Ranking.class).putExtra("day", "3")).setup().get();
		// The day extra is shown at once, before the server sync finishes.
		assertEquals("您存活了3天", text(ranking, R.id.fjpm_text));

		// Rank 1 appearing on the leader row marks the end of the sync.
		waitFor(() -> text(ranking, R.id.number_one_text).equals("1"));
		Map<String, String> me = BackendServer.user(openid);
		// After the sync the server's record of this user holds aliveday 1 and shape normal.
		assertEquals("1", me.get("aliveday"));
		assertEquals("normal", me.get("shape"));
		assertEquals("小米粒", text(ranking, R.id.name));
		assertEquals("来自QQ", text(ranking, R.id.from));
		assertEquals("存活天数35天", text(ranking, R.id.chts));

		ListView list = ranking.findViewById(R.id.ranking_list);
		// The list holds the three entries below the leader, so position 0 is rank 2.
		assertEquals(3, list.getAdapter().getCount());
		View second = list.getAdapter().getView(0, null, list);
		assertEquals("2", ((TextView) second.findViewById(R.id.number_one_texts)).getText().toString());
		assertEquals("跑步达人", ((TextView) second.findViewById(R.id.name)).getText().toString());
		assertEquals("来自微信", ((TextView) second.findViewById(R.id.from)).getText().toString());
		// The rankme mark is hidden on other users' rows and shown only on the current user's row.
		assertEquals(View.GONE, second.findViewById(R.id.rankme).getVisibility());
		View mine = list.getAdapter().getView(2, null, list);
		assertEquals("小明", ((TextView) mine.findViewById(R.id.name)).getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rankme).getVisibility());
	}

	@Test
	public void shareScreenListsThreePlatformsAndSharesToTheTappedOne() {
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		GridView grid = share.findViewById(R.id.shareactivity_gridview_shareapps);
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 is WeChat Moments and position 0 is QZone.
		View moments = grid.getAdapter().getView(1, null, grid);
		assertEquals(app.getString(R.string.share_apater_qq_weixin),
				((TextView) moments.findViewById(R.id.adapter_share_tv)).getText().toString());
		moments.performClick();
		assertEquals(WechatMoments.NAME, share.userPlatformName);
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is tagged with the platform's name and id 0.
		Notification sent = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(WechatMoments.NAME, 0);
		assertEquals(R.drawable.noti_iclauncher, sent.getSmallIcon().getResId());
		assertEquals(app.getString(R.string.app_name), sent.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(WechatMoments.NAME, sent.extras.getString(Notification.EXTRA_TEXT));
		grid.getAdapter().getView(0, null, grid).performClick();
		assertEquals(QZone.NAME, share.userPlatformName);
	}

	@Test
	public void ssoScreenAuthorizesAndToastsTheOutcome() {
		LoginActivity sso = Robolectric.buildActivity(LoginActivity.class).setup().get();
		sso.findViewById(R.id.activity_xiaodian_qzone).performClick();
		// Each authorization ends in a toast naming the platform and the action, and QZone is
		// valid afterwards.
		waitFor(() -> "QZone completed at ACTION_AUTHORIZING".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShareSDK.getPlatform(QZone.NAME).isValid());

		sso.findViewById(R.id.activity_xiaodian_weixinmoments).performClick();
		waitFor(() -> "WechatMoments completed at ACTION_AUTHORIZING".equals(ShadowToast.getTextOfLatestToast()));
	}
}
