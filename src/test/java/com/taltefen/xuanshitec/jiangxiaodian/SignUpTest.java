/*
 * Walks InfoProcessAndWelComeActivity's five pages offline, online and as a retake started from
 * MyHealthActivity. After each run it checks the user row in the local database, the "settings"
 * preferences and BackendServer's record. Helpers switch ViewPager pages directly, send synthetic
 * touch gestures to the weight wheel and the age picker, and idle the main looper after each step.
 * fillIn chains these steps into one pass that ends on page 4, the report, where a click on
 * bottom_tips finishes sign-up. awaitStarted and ScreenSteps.waitFor poll, because the server's
 * answer arrives asynchronously.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The five-page sign-up, offline and online, and its retake from the health screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The preferences where this file reads USERID, OPENID, OPENKEY, FIRSTLOGIN and REGIST.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void page(InfoProcessAndWelComeActivity activity, int page) {
		// smoothScroll false switches pages at once, without a swipe animation.
		activity.viewPager.setCurrentItem(page, false);
		idle();
	}

	/** Drags a tune wheel by that many ticks (a finger moving left raises the value). */
	static void dragWheel(View wheel, int ticks) {
		// Each tick is 20 dp in pixels. At density 1.0, 10 ticks give dx = 200, so the finger
		// moves slowly from x 2000 to 1800 over one second.
		int dx = (int) (ticks * 20 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2000, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 2000 - dx, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 2000 - dx, 10, 0));
		idle();
	}

	/** Drags the age picker up by that many items and waits for it to settle on the new age. */
	static void pickAge(InfoProcessAndWelComeActivity activity, int items) throws InterruptedException {
		View picker = activity.findViewById(R.id.minute_pv);
		TextView age = (TextView) activity.findViewById(R.id.age_text);
		String before = age.getText().toString();
		// The pixels to drag per item. If the measured height were 800, the step would be 2.8 ×
		// 800 / 8 + 1 = 281.
		float step = 2.8f * picker.getMeasuredHeight() / 8f + 1;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
		for (int i = 1; i <= items; i++) {
			picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 1000 - i * step, 0));
		}
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t + items + 1, MotionEvent.ACTION_UP, 10, 1000 - items * step, 0));
		// Polls for up to about 5 s until the age text changes; if it never changes, the method
		// returns quietly and the caller's assertions catch it.
		for (int i = 0; i < 250 && age.getText().toString().equals(before); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/** Walks the pages as a user: name (null keeps it), (default or prefilled age and gender), weight change in kg, blood type; ends on the report. */
	static InfoProcessAndWelComeActivity fillIn(Intent intent, String name, int weightChangeKg, int bloodButton) {
		InfoProcessAndWelComeActivity activity = Robolectric.buildActivity(InfoProcessAndWelComeActivity.class, intent).setup().get();
		// null leaves the field as the page filled it, as in the retake, where the stored name is
		// prefilled.
		if (name != null) {
			((EditText) activity.findViewById(R.id.reg_name)).setText(name);
		}
		page(activity, 1);
		page(activity, 2);
		// Two ticks per kilogram: 10 ticks in the offline test end at 65 kg, and +20 kg, which is
		// 40 ticks, ends the retake at 80 kg.
		dragWheel(activity.findViewById(R.id.weightTW), weightChangeKg * 2);
		page(activity, 3);
		activity.findViewById(bloodButton).performClick();
		page(activity, 4);
		return activity;
	}

	static InfoProcessAndWelComeActivity fillIn(String name, int weightChangeKg, int bloodButton) {
		// The loginAuto action marks a normal sign-up; the retake passes its own intent to the
		// other overload.
		return fillIn(new Intent(RuntimeEnvironment.getApplication(), InfoProcessAndWelComeActivity.class).setAction("loginAuto"),
				name, weightChangeKg, bloodButton);
	}

	/**
	 * Each of up to 250 rounds advances the main looper's clock by 20 ms, so delayed tasks run,
	 * and then checks for a started activity. It sleeps 20 ms between rounds so background threads
	 * can answer, and returns null after about 5 s.
	 */
	private Intent awaitStarted() throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private UserInfo storedUser() {
		// An absent USERID reads as "", which the query receives as the id.
		return DaoManager.getInstance(app).getUserDao().queryUserById(settings().getString("USERID", ""));
	}

	private static void setOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so sign-up stays local.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void offlineSignUpSavesTheUserLocallyAndOpensTheMainScreen() throws Exception {
		setOffline();
		InfoProcessAndWelComeActivity activity = Robolectric.buildActivity(InfoProcessAndWelComeActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.reg_name)).setText("小明");
		page(activity, 1);
		// Five items up, which the asserts below show as age 30.
		pickAge(activity, 5);
		page(activity, 2);
		dragWheel(activity.findViewById(R.id.weightTW), 10);
		page(activity, 3);
		activity.findViewById(R.id.blood_btn_b).performClick();
		page(activity, 4);
		// On the report page, bottom_tips finishes the sign-up.
		activity.findViewById(R.id.bottom_tips).performClick();
		idle();

		UserInfo user = storedUser();
		assertEquals("小明", user.getName());
		assertEquals("B", user.getBloodType());
		assertEquals(65f, user.getWeight(), 0.01f);
		// The height is never touched, so 1.7 m is the default.
		assertEquals(1.7f, user.getHeight(), 0.01f);
		assertEquals(30, user.getAge());
		assertEquals(1, user.getGender());
		assertEquals(app.getString(R.string.report_bodytype_description_allgender_jiankang), user.getBodyType());
		assertFalse(settings().getBoolean("FIRSTLOGIN", true));
		assertTrue(settings().getLong("REGIST", 0) > 0);
		// Offline, no server account is made, so OPENID stays empty.
		assertEquals("", settings().getString("OPENID", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlineSignUpRegistersAtTheServerAndKeepsTheAccount() throws Exception {
		// A report page left before the server answers opens nothing
		InfoProcessAndWelComeActivity left = fillIn("Tom_0", 0, R.id.blood_btn_o);
		left.findViewById(R.id.bottom_tips).performClick();
		// Removing the report fragment with commitNow takes it away before the server has
		// answered.
		left.getSupportFragmentManager().beginTransaction().remove(left.fragmentFive).commitNow();
		// The registration still completes and stores an OPENID.
		ScreenSteps.waitFor(() -> !settings().getString("OPENID", "").isEmpty());
		// About half a second more of looper time, so any late start would be queued before the
		// check.
		for (int i = 0; i < 25; i++) {
			idle();
			Thread.sleep(20);
		}
		assertNull(shadowOf(app).getNextStartedActivity());

		InfoProcessAndWelComeActivity activity = fillIn("Tom_1", 0, R.id.blood_btn_o);
		activity.findViewById(R.id.bottom_tips).performClick();

		assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
		String openid = settings().getString("OPENID", "");
		Map<String, String> server = BackendServer.user(openid);
		assertNotNull(server);
		assertEquals("Tom_1", server.get("nickname"));
		assertEquals("O", server.get("bloodtype"));
		// "170" is the default 1.7 m in centimetres.
		assertEquals("170", server.get("height"));
		assertEquals(server.get("openkey"), settings().getString("OPENKEY", ""));
		assertEquals("Tom_1", storedUser().getName());
	}

	@Test
	public void retakeFromTheHealthScreenUpdatesTheStoredUserAndTheServer() throws Exception {
		fillIn("Tom_1", 0, R.id.blood_btn_o).findViewById(R.id.bottom_tips).performClick();
		awaitStarted();
		String userId = settings().getString("USERID", "");
		// The dress-up and header ids are set directly in the row so the retake can be shown to
		// keep them.
		DaoManager.getInstance(app).getUserDao().getDatabase().execSQL(
				"update tb_userdao set user_dressupid = ?, user_headerid = ? where id = ?", new Object[] { "3", "2", userId });

		Bundle report = new Bundle();
		report.putString("name", "Tom_1");
		report.putBoolean("gender", true);
		MyHealthActivity health = Robolectric.buildActivity(MyHealthActivity.class,
				new Intent(app, MyHealthActivity.class).putExtras(report)).setup().get();
		// start_app asks for confirmation, and the positive button starts the retake intent with
		// "retake" set.
		health.findViewById(R.id.start_app).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent retake = shadowOf(app).getNextStartedActivity();
		assertTrue(retake.getBooleanExtra("retake", false));

		// A null name keeps the prefilled one; +20 kg and blood type AB change the profile.
		InfoProcessAndWelComeActivity activity = fillIn(retake, null, 20, R.id.blood_btn_ab);
		assertEquals("Tom_1", activity.fragmentOne.getNameEdit().getText().toString());
		activity.findViewById(R.id.bottom_tips).performClick();
		// Polls for up to about 5 s until the activity finishes, which happens once the server has
		// taken the update.
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}

		assertTrue(activity.isFinishing());
		UserInfo user = storedUser();
		// The same id means the existing row was updated rather than a new user added.
		assertEquals(userId, user.getId());
		assertEquals("Tom_1", user.getName());
		assertEquals("AB", user.getBloodType());
		assertEquals(80f, user.getWeight(), 0.01f);
		assertEquals("3", user.getDressUpId());
		assertEquals("2", user.getHeaderId());
		assertEquals("AB", BackendServer.user(settings().getString("OPENID", "")).get("bloodtype"));
		// The server keeps the weight as the float's string form, so 80 kg reads "80.0".
		assertEquals("80.0", BackendServer.user(settings().getString("OPENID", "")).get("weight"));
	}
}
