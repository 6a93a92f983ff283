/*
 * Drives MainActivity and its dialogs against the local BackendServer under Robolectric: dressing
 * up, a search that meets a stale key, a version download, and sharing once the user is dead. Most
 * tests first sign up locally through MainScreenTest's helpers, some then register at the server
 * with signIn, and then open the main screen. ScreenSteps.waitFor idles the main looper until the
 * server's answers have reached the views. ShadowShareParams replaces
 * Platform.ShareParams.setShareType so the share test can read back which types were set; its list
 * is static, so that test clears it first.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.names;
import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.openMain;
import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.shown;
import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.signUp;
import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.tab;
import static com.taltefen.xuanshitec.jiangxiaodian.MainScreenTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.duowan.mobile.netroid.p;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ClothesDialog;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ProgressDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * instrumentedPackages makes Robolectric instrument the cn.sharesdk.framework classes, so
 * ShadowShareParams can take over their setShareType; without it the real setter runs and nothing
 * is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainServerTest.ShadowShareParams.class, instrumentedPackages = "cn.sharesdk.framework")
public class MainServerTest {

	/** Records the share types a share's customize callback sets. */
	@Implements(Platform.ShareParams.class)
	public static class ShadowShareParams {
		/**
		 * Static, so it keeps entries from one test to the next; only
		 * sharingAfterDeathReachesTheCustomizeCallback clears it before reading.
		 */
		static final List<Integer> shareTypes = new ArrayList<>();

		@Implementation
		protected void setShareType(int shareType) {
			shareTypes.add(shareType);
		}
	}

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		// Read after HostSetup.prepare so every later step works on the prepared application.
		app = RuntimeEnvironment.getApplication();
	}

	/** Registers at the server through the app's LoginRequest, which keeps the openid and openkey. */
	private String signIn() {
		HashMap<String, String> params = new HashMap<>();
		params.put("nickname", "小明");
		params.put("sex", "1");
		// Sends a LoginRequest to BASE + "/registURL" with a nickname and sex on the app's shared
		// request queue. The answer comes back asynchronously, so the next line polls for its
		// effect.
		JXDApplication.getRequestQueue().a(new LoginRequest(BackendServer.BASE + "/registURL", app, params, new p<String>()));
		// A non-empty openkey shows that the reply has arrived and been stored. waitFor gives up
		// with "timed out" after about 5 s. The returned openid is the key for BackendServer.user
		// lookups.
		ScreenSteps.waitFor(() -> !AppUtils.getOpenKey(app).isEmpty());
		return AppUtils.getOpenId(app);
	}

	@Test
	public void dressUpFromTheButtonToTheNewClothShownAndALockedOneRefused() {
		// The local sign-up comes before signIn, and both come before the main screen opens.
		signUp(app, 0);
		String openid = signIn();
		MainActivity main = openMain();
		main.findViewById(R.id.main_dressup).performClick();
		ScreenSteps.waitFor(() -> shown(ClothesDialog.class) != null);
		// By the time the dialog shows, the server's record for this openid holds aliveday "1".
		assertEquals("1", BackendServer.user(openid).get("aliveday"));
		ClothesDialog clothes = shown(ClothesDialog.class);
		GridView grid = clothes.findViewById(R.id.clothes_grid);
		assertEquals(4, grid.getAdapter().getCount());

		// Item 1 is refused: the toast is clothes_locked formatted with 3, and the dialog stays
		// open.
		tapItem(grid, 1);
		assertEquals(app.getString(R.string.clothes_locked, 3), ShadowToast.getTextOfLatestToast());
		assertTrue(clothes.isShowing());

		// Item 0 is accepted. The dialog closes and the chosen cloth's URL under BASE/files is
		// stored through AppUtils, which the main screen's center image then loads.
		tapItem(grid, 0);
		ScreenSteps.waitFor(() -> !clothes.isShowing());
		assertEquals(BackendServer.BASE + "/files/cloth_D001.png", AppUtils.getClothImageUrl(app));
		ScreenSteps.waitFor(() -> main.centerClothImage.getDrawable() != null);

		// A new MainActivity also shows the cloth, so the choice outlives the activity that made
		// it.
		MainActivity reopened = openMain();
		ScreenSteps.waitFor(() -> reopened.centerClothImage.getDrawable() != null);

		// With the server gone, a chosen cloth still closes the dialog
		reopened.findViewById(R.id.main_dressup).performClick();
		// Waits for a different dialog instance than the first one, because the earlier dialog
		// object may still be returned.
		ScreenSteps.waitFor(() -> shown(ClothesDialog.class) != clothes);
		ClothesDialog offline = shown(ClothesDialog.class);
		// Thread.getAllStackTraces lists every live thread. Only threads named backend-accept are
		// interrupted, and only after this dialog is already on screen.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("backend-accept"))
				t.interrupt();
		tapItem(offline.findViewById(R.id.clothes_grid), 0);
		ScreenSteps.waitFor(() -> !offline.isShowing());
	}

	@Test
	public void aStaleKeyIsRefreshedAndTheSearchRepeated() {
		signUp(app, 0);
		String openid = signIn();
		// Kept so the refresh can be proven below by a changed key.
		String oldKey = AppUtils.getOpenKey(app);
		MainActivity main = openMain();
		// Makes the server treat the key the app holds as expired before the search is sent.
		BackendServer.expireKey(openid);

		tab(main, R.id.main_right_tabs, 5);
		main.rightEditText.setText("牛");
		// Fires the keyboard's search action on the field, as the search key would.
		main.rightEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GridView foods = main.findViewById(R.id.main_right_grid);
		ScreenSteps.waitFor(() -> foods.getAdapter().getCount() == 2);
		assertEquals("牛肉 牛奶", names(foods.getAdapter()));
		// The key differs from the old one and equals the server's current one, so the app fetched
		// a new key and then ran the search again to get both results.
		assertNotEquals(oldKey, AppUtils.getOpenKey(app));
		assertEquals(BackendServer.user(openid).get("openkey"), AppUtils.getOpenKey(app));
	}

	@Test
	public void aNewerVersionOnTheServerIsDownloadedAndOfferedForInstall() throws InterruptedException {
		signUp(app, 0);
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download waits on this lock: held until it has begun, then its messages run one at a time,
		// as the end of the download clears the progress it showed.
		synchronized (ProgressDownloader.lock) {
			Robolectric.buildActivity(MainActivity.class).setup();
			// Notification 0 must exist while the lock is still held. Only after the block ends
			// can the download go on.
			ScreenSteps.waitFor(() -> shadowOf(notices).getNotification(0) != null);
		}
		int step = 0;
		// Up to 5000 rounds: runs one main-looper task at a time, or sleeps 1 ms when the looper
		// is idle, until an activity start is queued. step keeps the first progress value read
		// from notification 0.
		for (int i = 0; i < 5000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(1);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
			if (step == 0)
				step = shadowOf(notices).getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS);
		}
		// A step strictly between 0 and 100 shows that a partial progress was displayed before the
		// download finished.
		assertTrue("progress step " + step, step > 0 && step < 100);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path names the downloaded file, which must be
		// JiangXiaoDian.apk and not empty.
		File apk = new File(install.getData().getPath());
		assertEquals("JiangXiaoDian.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void sharingAfterDeathReachesTheCustomizeCallback() {
		ShadowShareParams.shareTypes.clear();
		// With 30 as signUp's second argument, the main screen opens as dead and shows the share
		// dialog at once, as the next asserts check.
		signUp(app, 30);
		MainActivity main = openMain();
		assertTrue(main.isDead);
		assertTrue(main.shareDialog.isShowing());
		assertEquals(app.getString(R.string.title_share), ((TextView) main.shareDialog.findViewById(R.id.title)).getText().toString());
		// The SDK is initialised and both platforms are authorized before confirming, so both
		// accounts are valid when the shares start.
		ShareSDK.initSDK(app);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME), qq = ShareSDK.getPlatform(QQ.NAME);
		weibo.authorize();
		qq.authorize();
		main.shareDialog.findViewById(R.id.jxd_confirm).performClick();
		assertFalse(main.shareDialog.isShowing());
		// Wechat and WechatMoments get the customized share type
		assertEquals(List.of(4, 4), ShadowShareParams.shareTypes);
		// Message 11 of the first share, to Weibo: the other platform's account goes, Weibo's stays
		for (int i = 0; i < 100 && qq.isValid(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(qq.isValid());
		assertTrue(weibo.isValid());
	}
}
