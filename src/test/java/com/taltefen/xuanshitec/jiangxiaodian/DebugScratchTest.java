package com.taltefen.xuanshitec.jiangxiaodian;

import static com.taltefen.xuanshitec.jiangxiaodian.ScreenSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugScratchTest {
	@Test
	public void dump() {
		ScreenSteps.prepare();
		MyJiangXiaoDianActivity list = Robolectric.buildActivity(MyJiangXiaoDianActivity.class).setup().get();
		waitFor(() -> list.items.size() == 3);
		System.out.println("DBG count=" + list.listView.getCount() + " adapterCount=" + list.listView.getAdapter().getCount() + " children=" + list.listView.getChildCount() + " h=" + list.listView.getHeight());
		for (int i = 0; i < list.listView.getChildCount(); i++) System.out.println("DBG child " + i + " " + list.listView.getChildAt(i) + " top=" + list.listView.getChildAt(i).getTop() + " h=" + list.listView.getChildAt(i).getHeight());
		list.listView.setSelection(list.listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("DBG after count=" + list.listView.getCount() + " children=" + list.listView.getChildCount() + " first=" + list.listView.getFirstVisiblePosition());
		for (int i = 0; i < list.listView.getChildCount(); i++) System.out.println("DBG child " + i + " " + list.listView.getChildAt(i) + " top=" + list.listView.getChildAt(i).getTop() + " h=" + list.listView.getChildAt(i).getHeight());
	}
}
