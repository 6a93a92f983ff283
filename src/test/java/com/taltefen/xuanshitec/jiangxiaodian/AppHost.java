/*
 * Drives the app in Robolectric as a single test. run resolves the first activity, then advances
 * the main looper in 100 ms steps, starting each activity the app requests, until the app goes
 * quiet. Every started controller is kept in order, so current can find the newest live activity,
 * and show numbers its screenshots with a shared counter. HostSetup.prepare runs before anything
 * reads the application.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the part of the Android host and no more. It launches the manifest's launcher
 * activity (or the one named by -Dlaunch=ActivityName), runs the main looper and the clock, starts
 * each activity the app asks for, and for each screen prints its visible texts and saves a PNG under
 * target/screens/. Run with: mvn -B test -Dtest=AppHost [-Dlaunch=ActivityName]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	/**
	 * Kept in start order; current searches it from the end.
	 */
	private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
	/**
	 * Counter in the screenshot file names, so the files sort in capture order.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		HostSetup.prepare();
		Application app = RuntimeEnvironment.getApplication();
		String launch = System.getProperty("launch", "");
		Intent intent;
		if (launch.isEmpty()) {
			// A launcher activity is needed in the manifest: otherwise resolveActivity returns
			// null and reading its name throws.
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
			intent = main.setClassName(app, info.activityInfo.name);
		} else {
			// A bare name gets the package prefixed, so "MainActivity" becomes the app package
			// plus ".MainActivity"; a dotted name is used as given.
			String name = launch.contains(".") ? launch : app.getPackageName() + "." + launch;
			intent = new Intent().setClassName(app, name);
		}
		start(intent);
		long quietSince = 0;
		// At most 600 ticks, or 60 s of looper time; the loop ends early after 50 ticks in a row
		// with no new activity, which is 5 s of quiet.
		for (int tick = 0; tick < 600 && quietSince < 50; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// A short real pause lets background threads post their results before the next idle.
			Thread.sleep(10);
			// Each tick takes at most one requested activity; starting one resets the quiet count.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				start(next);
				quietSince = 0;
			} else {
				quietSince++;
			}
		}
		Activity top = current();
		if (top != null) {
			show(top, "end");
		}
	}

	private void start(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			// Meant for another app (the installer, a browser): the OS would hand it over; this host has none.
			System.out.println("[host] not for this app: " + intent);
			return;
		}
		// Throws if the class is not on the test classpath or is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("[host] start " + cls.getSimpleName() + " action=" + intent.getAction());
		// setup() runs create, start, resume and visible, so the window has views to read.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		// One second of looper time lets posted work finish before the first capture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		show(controller.get(), "start");
	}

	private Activity current() {
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity a = started.get(i).get();
			// Returns the newest activity that is neither finishing nor destroyed, or null when
			// all of them are.
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	private void show(Activity activity, String when) throws Exception {
		String name = activity.getClass().getSimpleName();
		View decor = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collect(decor, texts);
		System.out.println("[host] screen " + name + " (" + when + "): " + texts);
		// A window that has not been laid out has no size and gives only text, no image.
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File dir = new File("target/screens");
			dir.mkdirs();
			// E.g. the third capture, of MainActivity, is 03-MainActivity.png; an existing file of
			// that name is overwritten.
			File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("[host] saved " + file);
		}
	}

	private static void collect(View view, List<String> texts) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text == null || text.length() == 0) {
				// An empty field reports its hint instead.
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
