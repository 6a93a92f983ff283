/*
 * Checks where the launch screen sends the user. With no FIRSTLOGIN flag stored it starts the
 * sign-up screen with action loginAuto; once FIRSTLOGIN is false it starts LoginWaitActivity.
 * Either way it finishes itself.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstLaunchGoesToSignUpAndLaterLaunchesToTheSplash() {
		LuanchActivity first = Robolectric.buildActivity(LuanchActivity.class).setup().get();
		// getNextStartedActivity consumes the recorded intent, so the later call sees only the
		// second launch's.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoProcessAndWelComeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("loginAuto", next.getAction());
		assertTrue(first.isFinishing());

		// Committing FIRSTLOGIN as false changes the route for the second launch within the same
		// test.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("FIRSTLOGIN", false).commit();
		LuanchActivity later = Robolectric.buildActivity(LuanchActivity.class).setup().get();
		assertEquals(LoginWaitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}
}
