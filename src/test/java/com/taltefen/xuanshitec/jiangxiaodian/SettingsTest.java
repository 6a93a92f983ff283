/*
 * Exercises SettingActivity and the screens it opens against BackendServer. The cases are binding
 * a social account with and without a server account, being signed out when no openkey is kept,
 * exit, the version check, feedback and the about page. setUp stores the local profile of user u1,
 * so each test starts with a local user and, unless it calls signUpAtServer, with no server
 * account. tap clicks and then idles the main looper, and waitFor polls for results that come back
 * from the network.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.signUpAtServer;
import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
		// Gives binding a local profile to send to the server; the height 1.75 m shows up there as
		// "175".
		ScreenSteps.storeProfile(app);
	}

	private SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Idling after the click runs the work the click posted before any assertion reads the views.
	 */
	private static void tap(SettingActivity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int shown(SettingActivity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	/**
	 * Counts only a BitmapDrawable as a loaded picture; any other drawable or none is false.
	 */
	private static boolean showsPicture(SettingActivity screen, int id) {
		return ((ImageView) screen.findViewById(id)).getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void bindingWithoutAnAccountRegistersTheProfileAndSignsIn() {
		SettingActivity screen = open();
		// Before binding there is no account, so exit is hidden.
		assertEquals(View.GONE, shown(screen, R.id.exit));

		tap(screen, R.id.qq_qzone_auth);
		// Both conditions are needed: the openid appears at registration, and the avatar only once
		// the bind has reached the server.
		waitFor(() -> !AppUtils.getOpenId(app).isEmpty() && BackendServer.user(AppUtils.getOpenId(app)).containsKey("avatar"));
		Map<String, String> user = BackendServer.user(AppUtils.getOpenId(app));
		assertEquals("小明", user.get("nickname"));
		assertEquals("175", user.get("height"));
		assertEquals("qq", user.get("access_platform"));
		// The avatar URL is serverUrl + "/files/avatar_QQ.png", built from the platform's name.
		assertEquals(app.getString(R.string.serverUrl) + "/files/avatar_QQ.png", user.get("avatar"));
		assertEquals(user.get("openkey"), AppUtils.getOpenKey(app));

		waitFor(() -> showsPicture(screen, R.id.qq_qzone_auth));
		// Once QQ is bound, the other platforms' frames are hidden and exit is shown.
		assertEquals(View.GONE, shown(screen, R.id.wechat_FL));
		assertEquals(View.GONE, shown(screen, R.id.weibo_FL));
		assertEquals(View.VISIBLE, shown(screen, R.id.exit));

		// A bound QQ account without an avatar still opens as bound
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("sharesdk_QQ_icon").commit();
		SettingActivity reopened = open();
		assertEquals(Boolean.TRUE, reopened.findViewById(R.id.qq_qzone_auth).getTag());
		assertEquals(View.GONE, shown(reopened, R.id.wechat_FL));
	}

	@Test
	public void bindingWithAnAccountLogsThatAccountIn() throws Exception {
		// An account exists before the screen opens, so binding must log this openid in.
		String openid = signUpAtServer(app, "小明");
		SettingActivity screen = open();

		tap(screen, R.id.sina_weibo_auth);
		waitFor(() -> BackendServer.user(openid).containsKey("avatar"));
		Map<String, String> user = BackendServer.user(openid);
		assertEquals("weibo", user.get("access_platform"));
		assertEquals(app.getString(R.string.serverUrl) + "/files/avatar_SinaWeibo.png", user.get("avatar"));
		assertEquals(openid, AppUtils.getOpenId(app));
		// The exact user count catches a bind that registers a second account instead of using the
		// existing one.
		assertEquals(4, BackendServer.users().size());

		waitFor(() -> showsPicture(screen, R.id.sina_weibo_auth));
		assertEquals(View.GONE, shown(screen, R.id.wechat_FL));
		// The bound platform's frame stays visible while the others are hidden.
		assertEquals(View.VISIBLE, shown(screen, R.id.weibo_FL));
	}

	@Test
	public void withoutAnOpenKeyTheScreenIsSignedOut() {
		// An openid with no openkey: opening the screen clears the openid and sets LOGGEDOUT in
		// the "settings" preferences.
		AppUtils.setOpenId(app, "seed0001");
		SettingActivity screen = open();
		assertEquals(View.GONE, shown(screen, R.id.exit));
		assertEquals(View.VISIBLE, shown(screen, R.id.wechat_FL));
		assertEquals(View.VISIBLE, shown(screen, R.id.weibo_FL));
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.qq_qzone_auth).getTag());
		assertEquals("", AppUtils.getOpenId(app));
		assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("LOGGEDOUT", false));
	}

	@Test
	public void exitLogsOutAtTheServerAndSignsOut() throws Exception {
		String openid = signUpAtServer(app, "小明");
		SettingActivity screen = open();
		tap(screen, R.id.weixin_moment_auth);
		waitFor(() -> BackendServer.user(openid).containsKey("avatar"));
		waitFor(() -> shown(screen, R.id.exit) == View.VISIBLE);

		tap(screen, R.id.exit);
		// Exit sets result code 1 at once; the server logout completes later, hence the wait for
		// the cleared openid.
		assertEquals(1, shadowOf(screen).getResultCode());
		waitFor(() -> AppUtils.getOpenId(app).isEmpty());
		// The server drops this user's openkey on logout.
		assertNull(BackendServer.user(openid).get("openkey"));
		assertEquals(View.GONE, shown(screen, R.id.exit));
		assertEquals(View.VISIBLE, shown(screen, R.id.wechat_FL));
		assertEquals(Boolean.FALSE, screen.findViewById(R.id.weixin_moment_auth).getTag());
	}

	@Test
	public void newerVersionIsDownloadedAndOfferedForInstall() {
		SettingActivity screen = open();
		tap(screen, R.id.checkversion);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file's path ends in jiangxiaodian.apk.
		assertTrue(install.getData().getPath().endsWith("jiangxiaodian.apk"));
	}

	@Test
	public void sameVersionSaysItIsTheLatest() {
		// With the package's versionCode set to 2, the check finds no newer version: it toasts
		// set_latestversion and starts nothing.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingActivity screen = open();
		tap(screen, R.id.checkversion);
		waitFor(() -> app.getString(R.string.set_latestversion).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void feedbackIsRefusedInLocalMode() {
		// With no account, feedback shows the feedback_lacal_model toast and starts no activity.
		tap(open(), R.id.advice_tv);
		assertEquals(app.getString(R.string.feedback_lacal_model), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void feedbackOpensForAnAccount() throws Exception {
		signUpAtServer(app, "小明");
		SettingActivity signedIn = open();
		tap(signedIn, R.id.advice_tv);
		assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutUsShowsTheVersionAndTheQrCode() {
		tap(open(), R.id.aboutus);
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

		// The intent the settings screen started is fed to the new AboutUsActivity, so it opens as
		// it would from that tap.
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
		assertEquals("版本号:1.0", ((TextView) screen.findViewById(R.id.versionTV)).getText().toString());
		// The QR image loads asynchronously, so the test waits until it is a bitmap.
		waitFor(() -> ((ImageView) screen.findViewById(R.id.erweima)).getDrawable() instanceof BitmapDrawable);
		assertFalse(screen.isFinishing());
	}
}
