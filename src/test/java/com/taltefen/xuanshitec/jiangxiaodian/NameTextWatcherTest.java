/*
 * Checks the rules of the name field on the first page of InfoProcessAndWelComeActivity by setting
 * text into reg_name and reading it back. It also checks whether the scrolltips view is visible
 * for each length. setUp builds a fresh activity for each test and keeps only these two views.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The name page's rules: at most 8 characters, ideographs, letters, digits and _ only. */
@RunWith(RobolectricTestRunner.class)
public class NameTextWatcherTest {

	private EditText name;
	private View tips;

	@Before
	public void setUp() {
		HostSetup.prepare();
		InfoProcessAndWelComeActivity activity = Robolectric.buildActivity(InfoProcessAndWelComeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InfoProcessAndWelComeActivity.class)).setup().get();
		name = (EditText) activity.findViewById(R.id.reg_name);
		tips = activity.findViewById(R.id.scrolltips);
	}

	@Test
	public void aLongNameIsCutAtEight() {
		// 3 ideographs plus 8 letters make 11 characters; the first 8 are kept, which leaves
		// abcde.
		name.setText("匠小点abcdefgh");
		assertEquals("匠小点abcde", name.getText().toString());
		assertEquals(View.VISIBLE, tips.getVisibility());
	}

	@Test
	public void aBadCharacterIsUndone() {
		name.setText("小明");
		// Appending a disallowed character brings back the previous text whole. In the last
		// append, the valid letters after "!" go too.
		name.append("!");
		assertEquals("小明", name.getText().toString());
		name.append(" ");
		assertEquals("小明", name.getText().toString());
		name.append("!abcdefgh");
		assertEquals("小明", name.getText().toString());
	}

	@Test
	public void oneCharacterOrEmptyHidesTheTip() {
		// Three characters show the tip; one character or an empty field hides it.
		name.setText("a_1");
		assertEquals(View.VISIBLE, tips.getVisibility());
		name.setText("a");
		assertEquals(View.GONE, tips.getVisibility());
		name.setText("");
		assertEquals("", name.getText().toString());
		assertEquals(View.GONE, tips.getVisibility());
	}
}
