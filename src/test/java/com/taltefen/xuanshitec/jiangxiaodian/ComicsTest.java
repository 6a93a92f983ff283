/*
 * Exercises the comic list screen under Robolectric: each test opens a fresh list activity, waits
 * for its first three items, then drives it with footer taps, touch drags and row clicks. The
 * helpers read state two ways, from the activity's items field through ids and from the laid-out
 * rows through shownTitles, so the main looper is idled before views are read. After each gesture
 * the helpers advance the looper clock by three seconds, and the tests then poll with waitFor
 * until the expected page is in place.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.waitFor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.taltefen.xuanshitec.jiangxiaodian.model.CartoonItem;

@RunWith(RobolectricTestRunner.class)
public class ComicsTest {

	private MyJiangXiaoDianActivity list;

	@Before
	public void setUp() {
		// Runs before the activity is built, so the backend and request queue are reset before the
		// list sends its first request.
		HostSetup.prepare();
		list = Robolectric.buildActivity(MyJiangXiaoDianActivity.class).setup().get();
		// Loading is asynchronous, so setup polls until the first page of three items has arrived.
		waitFor(() -> list.items.size() == 3);
	}

	private List<String> shownTitles() {
		// Idling runs pending layout; without it the list may have no children yet and the result
		// would be empty.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> titles = new ArrayList<>();
		// Visits only laid-out children, not every adapter position, and skips rows without a
		// title view.
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView title = list.listView.getChildAt(i).findViewById(R.id.title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/**
	 * Ids come out in the order of the items list, which is the order the pages were appended.
	 */
	private List<Long> ids() {
		List<Long> ids = new ArrayList<>();
		for (CartoonItem item : list.items) {
			ids.add(item.id);
		}
		return ids;
	}

	/** Taps the "查看更多" footer at the end of the list; the page follows 3 s later. */
	private void tapMore() {
		// Builds the footer fresh at the adapter's last position with a null convertView, so it
		// does not depend on what is scrolled into view.
		View footer = list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null, list.listView);
		assertEquals("查看更多", ((TextView) footer).getText().toString());
		footer.performClick();
		// Advances the paused main looper's clock so the delayed page load can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/**
	 * Traces a drag from y 100 down ten steps of 30 px to y 400, a 300 px pull, then lifts at 200
	 * ms.
	 */
	private void pullDown() {
		long t = SystemClock.uptimeMillis();
		float y = 100;
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 0; i < 10; i++) {
			y += 30;
			list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void firstPageOfThreeIsShown() {
		// The first page holds ids 1 to 3, in order.
		assertEquals(List.of(1L, 2L, 3L), ids());
		assertEquals("匠小点的早餐", shownTitles().get(0));
		assertEquals("2014-06-01", list.items.get(0).time);
	}

	@Test
	public void loadMoreAppendsPagesThenSaysAllAreLoaded() {
		tapMore();
		// The second page adds ids 4 to 6.
		waitFor(() -> list.items.size() == 6);
		assertEquals(List.of(1L, 2L, 3L, 4L, 5L, 6L), ids());
		tapMore();
		// The third page adds a single item, making seven.
		waitFor(() -> list.items.size() == 7);
		View last = list.listView.getAdapter().getView(7, null, list.listView);
		assertEquals("匠小点早睡早起", ((TextView) last.findViewById(R.id.title)).getText().toString());

		tapMore();
		// A tap after the last page brings only the completion toast.
		waitFor(() -> "加载完毕！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(7, list.items.size());
	}

	@Test
	public void pullDownStartsOverAtPageOne() {
		tapMore();
		waitFor(() -> list.items.size() == 6);
		// Scrolls back to the first row so the drag starts at the top of the list.
		list.listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();

		pullDown();
		// Waits for both the item count and the page offset to return to page one.
		waitFor(() -> list.items.size() == 3 && list.offset == 1);
		assertEquals(List.of(1L, 2L, 3L), ids());
	}

	@Test
	public void aShortPullDoesNotRefresh() {
		long t = SystemClock.uptimeMillis();
		// A 40 px drag, from y 100 to 140, much shorter than pullDown's 300 px.
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 140, 0));
		list.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 140, 0));
		// Four seconds is longer than the three used after a real pull, so a delayed refresh would
		// have had time to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, list.offset);
		assertEquals(List.of(1L, 2L, 3L), ids());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tappedComicOpensItsDetailWithTheFirstPage() {
		// Called for its idle side effect, so the child at index 2 exists before it is clicked.
		shownTitles();
		View row = list.listView.getChildAt(2);
		list.listView.performItemClick(row, 2, 2);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CartoonDetalActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("id"));

		// The detail screen is built from the captured intent, so it receives the same id extra.
		CartoonDetalActivity activity = Robolectric.buildActivity(CartoonDetalActivity.class, detail).setup().get();
		// A hidden progress bar marks the end of the detail load.
		waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
		assertNotNull(((BitmapDrawable) activity.detailImage.getDrawable()).getBitmap());
	}
}
