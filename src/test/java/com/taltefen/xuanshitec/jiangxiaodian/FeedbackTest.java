/*
 * Drives the feedback screen against the backend server that HostSetup starts: tests sign a user
 * up there, seed replies through BackendServer, open FeedBackActivity, and compare its rendered
 * rows or the feedback the server stored. Sending goes through send, which fills the text box,
 * clicks submit and idles the looper. Refused sends are checked by their toast and by a short
 * sleep followed by an empty server store. The last test checks the ordering of FeedBackItem
 * directly, without a screen.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.signUpAtServer;
import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.taltefen.xuanshitec.jiangxiaodian.model.FeedBackItem;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	private FeedBackActivity open() {
		return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	/**
	 * Renders each laid-out row as "title: content"; only rows currently on screen are included.
	 */
	private static List<String> rows(FeedBackActivity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < screen.listView.getChildCount(); i++) {
			rows.add(((TextView) screen.listView.getChildAt(i).findViewById(R.id.title)).getText() + ": "
					+ ((TextView) screen.listView.getChildAt(i).findViewById(R.id.feedback_content)).getText());
		}
		return rows;
	}

	private static void send(FeedBackActivity screen, String text) {
		screen.contentEt.setText(text);
		screen.submitBtn.performClick();
		// Idling lets the click's immediate work, such as a toast, run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void historyFromTheServerIsShownOldestFirst() throws Exception {
		// The openid returned by the server is what replies and stored feedback are keyed by.
		String openid = signUpAtServer(app, "小明");
		BackendServer.reply(openid, "欢迎使用匠小点");
		// Sleeping over a second keeps the two replies from sharing a timestamp, so their
		// oldest-first order is decided by time.
		Thread.sleep(1100);
		BackendServer.reply(openid, "有问题随时反馈");

		FeedBackActivity screen = open();
		waitFor(() -> screen.feedItems.size() == 2);
		assertEquals(List.of("匠小点客服: 欢迎使用匠小点", "匠小点客服: 有问题随时反馈"), rows(screen));
	}

	@Test
	public void submittedFeedbackReachesTheServerAndJoinsTheList() throws Exception {
		String openid = signUpAtServer(app, "小明");
		BackendServer.reply(openid, "欢迎使用匠小点");
		FeedBackActivity screen = open();
		// Waiting for the seeded reply first makes the later count of two come from the
		// submission.
		waitFor(() -> screen.feedItems.size() == 1);

		send(screen, "希望能多一些运动");
		waitFor(() -> "反馈意见中...".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> screen.feedItems.size() == 2);
		List<Map<String, String>> stored = BackendServer.feedback();
		// The store holds the seeded reply and this submission, the newer one at index 1.
		assertEquals(2, stored.size());
		assertEquals("希望能多一些运动", stored.get(1).get("content"));
		assertEquals(openid, stored.get(1).get("openid"));
		// After a successful send the box is emptied and the button is enabled again.
		assertEquals("", screen.contentEt.getText().toString());
		assertTrue(screen.submitBtn.isEnabled());
		assertEquals("小明: 希望能多一些运动", rows(screen).get(1));
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		signUpAtServer(app, "小明");
		FeedBackActivity screen = open();
		send(screen, "");
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The pause gives any stray background request time to reach the server before the store
		// is checked.
		Thread.sleep(300);
		assertTrue(BackendServer.feedback().isEmpty());
	}

	@Test
	public void localModeSendsNothing() throws Exception {
		// No user is signed up at the server here, so the screen runs in local mode.
		FeedBackActivity screen = open();
		send(screen, "你好");
		assertEquals(app.getString(R.string.feedback_lacal_model), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertTrue(BackendServer.feedback().isEmpty());
	}

	@Test
	public void offlineSendsNothing() throws Exception {
		signUpAtServer(app, "小明");
		FeedBackActivity screen = open();
		// Clearing the active network after the screen opens makes the submit path see no
		// connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		send(screen, "你好");
		assertEquals(app.getString(R.string.main_nonetword), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		assertTrue(BackendServer.feedback().isEmpty());
	}

	@Test
	public void textIsCutAt148Characters() {
		FeedBackActivity screen = open();
		// 200 characters are typed and 148 survive, so the box enforces a length cap.
		screen.contentEt.setText("好".repeat(200));
		assertEquals("好".repeat(148), screen.contentEt.getText().toString());
	}

	@Test
	public void itemsSortByTime() {
		FeedBackItem later = new FeedBackItem();
		later.time = "2026-12-16 10:00:01";
		FeedBackItem earlier = new FeedBackItem();
		earlier.time = "2026-12-16 09:59:59";
		// A mutable copy is needed because List.of is immutable and Collections.sort sorts in
		// place.
		List<FeedBackItem> items = new ArrayList<>(List.of(later, earlier));
		java.util.Collections.sort(items);
		assertEquals(List.of(earlier, later), items);
	}
}
