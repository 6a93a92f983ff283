/*
 * Tests the main pet screen. signUp writes a user into the app's database and the settings
 * preferences, openMain builds MainActivity and waits until both the food and sport lists have
 * loaded from the server, and the tests then drive tabs, grid taps, search, the tick handler and
 * the back key. The stomach seek bar runs up to the user's BMR of 1500; it drops with the hours
 * since ALIVETIME, to about half after 12 hours, and moves with recorded food and sport. shown and
 * started pick the last dialog or the next started screen of a given type out of what Robolectric
 * recorded.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.taltefen.xuanshitec.jiangxiaodian.dao.AddMinusRecordRepository;
import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.model.GridItem;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuideDialog;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static final long HOUR = 60L * 60 * 1000;
	/**
	 * Stored as the string "1500.0" in the profile; the seek bar uses it as its maximum.
	 */
	static final int BMR = 1500;

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * A signed-up user (as sign-up stores it) whose pet started hoursAgo ago, guide already seen. A new
	 * id each time: the app keeps its database open across tests.
	 */
	static String signUp(Application app, long hoursAgo) {
		UserInfo user = new UserInfo();
		user.setId(UUID.randomUUID().toString());
		user.setName("小明");
		user.setAge(30);
		user.setGender(1);
		user.setHeight(1.75F);
		user.setWeight(70F);
		user.setBmr(BMR + ".0");
		user.setBloodType("A");
		user.setBodyType(app.getString(R.string.report_bodytype_description_allgender_jiankang));
		DaoManager.getInstance(app).getUserDao().insertUser(user);
		AppUtils.saveUserId(app, user.getId());
		// ALIVETIME and REGIST both get the start time; STATE 0 is alive, and GUIDEOVER true keeps
		// the guide away.
		long start = System.currentTimeMillis() - hoursAgo * HOUR;
		settings(app).edit().putLong("ALIVETIME", start).putLong("REGIST", start).putLong("LASTTIME", 0L)
				.putLong("STATE", 0L).putBoolean("FIRSTLOGIN", false).putBoolean("GUIDEOVER", true).commit();
		return user.getId();
	}

	static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_APPEND);
	}

	static MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both lists fill asynchronously from the server, so tests would see empty grids without
		// this wait.
		ScreenSteps.waitFor(() -> !main.rightFoodsType1.isEmpty() && !main.leftSportsType1.isEmpty());
		return main;
	}

	/** The last shown dialog of that type, or null. */
	static <T extends Dialog> T shown(Class<T> type) {
		T found = null;
		// Keeps overwriting found, so the last matching dialog shown wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (type.isInstance(dialog))
				found = type.cast(dialog);
		return found;
	}

	static void tab(MainActivity main, int panelTabs, int index) {
		((ViewGroup) main.findViewById(panelTabs)).getChildAt(index).performClick();
	}

	static void tapItem(GridView grid, int position) {
		// Builds the clicked view fresh from the adapter, so nothing has to be laid out.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	static String names(ListAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			names.append(((GridItem) adapter.getItem(i)).name).append(' ');
		return names.toString().trim();
	}

	@Test
	public void openingFillsBothPanelsFromTheServerByClassify() {
		signUp(app, 0);
		MainActivity main = openMain();
		// At 0 hours the meter is full: max and progress both equal BMR.
		assertEquals(BMR, main.stomachSeekBar.getMax());
		assertEquals(BMR, main.stomachSeekBar.getProgress());

		main.findViewById(R.id.main_right_handle).performClick();
		// One second lets the panel finish opening.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(main.rightPanel.isOpen());
		GridView foods = main.findViewById(R.id.main_right_grid);
		// Before a tab is picked the food grid is empty.
		assertEquals(0, foods.getAdapter().getCount());
		tab(main, R.id.main_right_tabs, 1);
		assertEquals("米饭 馒头 面条 饺子", names(foods.getAdapter()));
		tab(main, R.id.main_right_tabs, 6);
		assertEquals("可乐 牛奶 橙汁 绿茶", names(foods.getAdapter()));
		GridView sports = main.findViewById(R.id.main_left_grid);
		tab(main, R.id.main_left_tabs, 2);
		assertEquals("篮球 足球 羽毛球 乒乓球", names(sports.getAdapter()));
		tab(main, R.id.main_left_tabs, 4);
		assertEquals("跳绳 瑜伽 跳舞 爬楼梯", names(sports.getAdapter()));
	}

	@Test
	public void eatingAndSportStoreRecordsAndMoveTheMeter() {
		String user = signUp(app, 12);
		MainActivity main = openMain();
		int half = main.stomachSeekBar.getProgress();
		// 12 of the hours have passed, so the meter stands near half, within 2.
		assertEquals(BMR / 2, half, 2);

		tab(main, R.id.main_right_tabs, 1);
		tapItem((GridView) main.findViewById(R.id.main_right_grid), 0);
		// The first staple food adds 230, and the first sport at 743 subtracts 300.
		assertEquals(half + 230, main.stomachSeekBar.getProgress(), 2);
		tab(main, R.id.main_left_tabs, 1);
		tapItem((GridView) main.findViewById(R.id.main_left_grid), 0);
		assertEquals(half + 230 - 300, main.stomachSeekBar.getProgress(), 2);

		AddMinusRecordRepository records = DaoManager.getInstance(app).getAddMinusRecordDao();
		assertEquals(230, records.sumTodayAdded(user));
		assertEquals(300, records.sumTodayMinused(user));
		// Tab 0 on each side lists what was eaten or done today.
		tab(main, R.id.main_right_tabs, 0);
		assertEquals("米饭", names(((GridView) main.findViewById(R.id.main_right_grid)).getAdapter()));
		tab(main, R.id.main_left_tabs, 0);
		assertEquals("慢跑", names(((GridView) main.findViewById(R.id.main_left_grid)).getAdapter()));
	}

	@Test
	public void tooFullAndTooHungryPlayTheirSounds() {
		// long sounds, so they are still playing when checked
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		String user = signUp(app, 0);
		MainActivity full = openMain();
		assertEquals(null, full.tooMoreFoodSound);
		tab(full, R.id.main_right_tabs, 1);
		tapItem((GridView) full.findViewById(R.id.main_right_grid), 0);
		assertNotNull(full.tooMoreFoodSound);
		// At 0 hours the meter is already full, so 230 more is capped at BMR and triggers the
		// too-full sound.
		assertEquals(BMR, full.stomachSeekBar.getProgress());

		DaoManager.getInstance(app).getAddMinusRecordDao().deleteByUserId(user);
		// With no records and 20 hours elapsed, a fresh screen plays the hungry sound while the
		// pet is still alive.
		settings(app).edit().putLong("ALIVETIME", System.currentTimeMillis() - 20 * HOUR).commit();
		MainActivity hungry = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(hungry.lessFoodSound);
		assertFalse(hungry.isDead);
	}

	@Test
	public void searchFillsTheSearchTabAndAnUnknownNameSaysSo() {
		signUp(app, 0);
		MainActivity main = openMain();
		tab(main, R.id.main_right_tabs, 5);
		assertEquals(View.VISIBLE, main.rightSearchLayout.getVisibility());
		main.rightEditText.setText("鸡");
		assertEquals(View.VISIBLE, main.rightDeleteButton.getVisibility());
		// The search action clears the box; the results arrive asynchronously.
		main.rightEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("", main.rightEditText.getText().toString());
		GridView foods = main.findViewById(R.id.main_right_grid);
		ScreenSteps.waitFor(() -> foods.getAdapter().getCount() == 2);
		assertEquals("鸡蛋 鸡腿", names(foods.getAdapter()));

		tab(main, R.id.main_left_tabs, 5);
		main.leftEditText.setText("火星漫步");
		main.leftEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An unknown sport brings a toast and leaves the grid empty.
		ScreenSteps.waitFor(() -> "没有找到该运动项目！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((GridView) main.findViewById(R.id.main_left_grid)).getAdapter().getCount());
	}

	@Test
	public void theMinuteTickKillsAStarvedPetAndRestartBringsItBack() {
		String user = signUp(app, 23);
		MainActivity main = openMain();
		assertFalse(main.isDead);
		tab(main, R.id.main_right_tabs, 1);
		tapItem((GridView) main.findViewById(R.id.main_right_grid), 0);

		// Moving ALIVETIME to 30 hours ago and sending message 3 directly runs the tick without
		// waiting for its timer.
		settings(app).edit().putLong("ALIVETIME", System.currentTimeMillis() - 30 * HOUR).commit();
		main.handler.sendEmptyMessage(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isDead);
		// Death is persisted as STATE 1, and the meter and face go to zero.
		assertEquals(1L, settings(app).getLong("STATE", 0L));
		assertEquals(0, main.stomachSeekBar.getProgress());
		assertEquals(0F, main.faceLayout.getAlpha(), 0F);
		main.shareDialog.findViewById(R.id.jxd_cancel).performClick();
		assertFalse(main.shareDialog.isShowing());

		// After the share dialog closes, the restart dialog is the GuideDialog.
		GuideDialog restart = shown(GuideDialog.class);
		assertTrue(restart.isShowing());
		restart.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isDead);
		// Restarting sets STATE back to 0, refills the meter and clears today's records.
		assertEquals(0L, settings(app).getLong("STATE", 1L));
		assertEquals(BMR, main.stomachSeekBar.getProgress(), 2);
		assertEquals(1F, main.faceLayout.getAlpha(), 0F);
		assertEquals(0, DaoManager.getInstance(app).getAddMinusRecordDao().sumTodayAdded(user));
	}

	@Test
	public void aDeadPetStaysDeadWhenTheScreenOpensAgain() {
		signUp(app, 0);
		// STATE 1 committed before opening, so the screen starts dead and shows the restart
		// dialog.
		settings(app).edit().putLong("STATE", 1L).commit();
		MainActivity main = openMain();
		assertTrue(main.isDead);
		assertTrue(shown(GuideDialog.class).isShowing());
	}

	/** The next started activity of that screen (the update download may start the installer in between). */
	static Intent started(Application app, Class<?> screen) {
		// Drains recorded intents and skips those of other screens, returning null if none
		// matches.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;)
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
				return next;
		return null;
	}

	@Test
	public void theHealthAndRankingButtonsPassTheUsersNumbers() {
		signUp(app, 0);
		MainActivity main = openMain();
		tab(main, R.id.main_right_tabs, 1);
		tapItem((GridView) main.findViewById(R.id.main_right_grid), 0);

		main.findViewById(R.id.main_health).performClick();
		Intent health = started(app, MyHealthActivity.class);
		assertEquals("小明", health.getStringExtra("name"));
		// 70 / 1.75 squared = 70 / 3.0625 = 22.86, passed as 22.9.
		assertEquals(22.9F, health.getFloatExtra("bmi", 0F), 0F);
		assertEquals(230L, health.getLongExtra("add", -1L));
		assertEquals(0L, health.getLongExtra("minus", -1L));
		// Gender 1 in the stored profile becomes true.
		assertTrue(health.getBooleanExtra("gender", false));
		main.findViewById(R.id.main_ranking).performClick();
		// At 0 hours the ranking screen gets day "1".
		assertEquals("1", started(app, Ranking.class).getStringExtra("day"));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		signUp(app, 0);
		MainActivity main = openMain();
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(app.getString(R.string.main_exit_tip), ShadowToast.getTextOfLatestToast());
		// Three seconds outlast the two-second window, so the next press only warns again; the
		// third press, right after it, exits.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theFirstRunGuideShowsOneTipAStepOnce() {
		signUp(app, 0);
		settings(app).edit().putBoolean("GUIDEOVER", false).commit();
		MainActivity main = openMain();
		// The guide is not up right after opening.
		assertEquals(null, shown(GuideDialog.class));
		// not signed in: the guide follows the no-login sound
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		GuideDialog guide = shown(GuideDialog.class);
		String[] tips = app.getResources().getStringArray(R.array.guide_tips);
		// Eight tips, one per confirm; the right panel is open only at step 3.
		for (int step = 1; step <= 8; step++) {
			assertEquals(tips[step - 1], shadowOf(guide).getMessage().toString());
			assertEquals(step == 3, main.rightPanel.isOpen());
			guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(guide.isShowing());
		// Finishing the guide stores GUIDEOVER so it does not show again.
		assertTrue(settings(app).getBoolean("GUIDEOVER", false));
	}
}
