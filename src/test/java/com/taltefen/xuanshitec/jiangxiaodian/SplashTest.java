/*
 * Runs the splash under Robolectric and checks where it routes: to sign-up with action loginAuto
 * on first launch, to the main screen once FIRSTLOGIN is false, and, with a QQ account bound, to
 * the main screen after storing an OPENID and OPENKEY that match the backend's record. splash()
 * pumps the main looper until the splash starts an activity, and a last test pages through the
 * intro guide.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.taltefen.xuanshitec.jiangxiaodian.storage.StoragePaths;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuidePagerAdapter;

import backend.BackendServer;

/** The splash's routing, with and without a bound platform account, and the intro guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Polls up to 300 rounds of 50 ms looper time, 15 s of posted delays in all, and returns the
	 * first activity started, which must come with the splash finishing.
	 */
	private Intent splash() throws InterruptedException {
		LoginWaitActivity activity = Robolectric.buildActivity(LoginWaitActivity.class).setup().get();
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				assertTrue(activity.isFinishing());
				return next;
			}
			// Real time for work on other threads, which reaches the main looper only once it
			// posts there.
			Thread.sleep(20);
		}
		throw new AssertionError("the splash opened nothing");
	}

	@Test
	public void withoutAccountTheSplashOpensSignUpFirstThenTheMainScreen() throws Exception {
		// A day's log file that can't be opened leaves the app running
		File log = new File(StoragePaths.logDir + "/jiangxiaodian-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
		// Clearing any old file and then making a directory at that path leaves a name that can't
		// be opened as a file.
		log.delete();
		log.mkdirs();
		Intent next = splash();
		assertEquals(InfoProcessAndWelComeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("loginAuto", next.getAction());

		// commit() writes synchronously, so the second splash already sees the sign-up step as
		// done.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("FIRSTLOGIN", false).commit();
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
		assertEquals("", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("OPENID", ""));
	}

	@Test
	public void aBoundAccountSignsInSilentlyBeforeTheMainScreen() throws Exception {
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("FIRSTLOGIN", false).commit();
		// The SDK is given the app's context before authorize(), so the account is bound before
		// the splash starts.
		ShareSDK.initSDK(app);
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.authorize();

		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
		String openid = app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("OPENID", "");
		Map<String, String> user = BackendServer.user(openid);
		// The backend's record must name the platform in lower case and hold the bound account's
		// user id.
		assertEquals("qq", user.get("access_platform"));
		assertEquals(qq.getDb().getUserId(), user.get("access_id"));
		assertEquals(user.get("openkey"), app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("OPENKEY", ""));
	}

	@Test
	public void theIntroGuideShowsItsThreePages() {
		NewIntroduceGuideActivity guide = Robolectric.buildActivity(NewIntroduceGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_viewpage);
		assertEquals(3, pager.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			// Jumping without animation and idling the main looper lets the pager settle before
			// page i's view is checked.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i, pager.getCurrentItem());
			assertTrue(((GuidePagerAdapter) pager.getAdapter()).getItem(i).getView().isShown());
		}
	}
}
