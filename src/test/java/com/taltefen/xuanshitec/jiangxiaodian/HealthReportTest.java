/*
 * Checks the sign-up report for three weights: each test fills the sign-up form through
 * SignUpTest.fillIn and reads the report's text views. Only the weight changes, so the healthy
 * range and standard weight stay fixed.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-up report for a man of 170 cm and 25 years: band, body type and the computed values. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
	}

	private static String text(InfoProcessAndWelComeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * weightChangeKg shifts the entered weight; -15, 0 and 30 give the 45, 60 and 90 kg cases
	 * below.
	 */
	private static void check(int weightChangeKg, String bmi, int band, int bodyType, String bodyAge) {
		InfoProcessAndWelComeActivity activity = SignUpTest.fillIn("小明", weightChangeKg, R.id.blood_btn_a);
		assertEquals(bmi, text(activity, R.id.reprot_bmi_index_tv));
		assertEquals(activity.getString(band), text(activity, R.id.reprot_bmi_standard_type_iv));
		assertEquals(activity.getString(bodyType), text(activity, R.id.report_body_type));
		// 170 cm: BMI 18.5 to 23.99, and the standard weight (170 - 80) x 0.7.
		assertEquals("53.5-69.3公斤", text(activity, R.id.report_healthy_sdandard_weight_contains));
		// (170 - 80) x 0.7 = 63.0.
		assertEquals("63.0公斤", text(activity, R.id.report_weight_sdandard));
		assertEquals(bodyAge + "岁", text(activity, R.id.report_bmi_decay));
	}

	@Test
	public void thin() {
		// 45 kg
		check(-15, "15.6", R.string.report_bmi_description_thin, R.string.report_bodytype_description_allgender_yingfenddao, "12.91");
	}

	@Test
	public void standard() {
		// 60 kg
		check(0, "20.8", R.string.report_bmi_description_sdandard, R.string.report_bodytype_description_allgender_jiankang, "22.67");
	}

	@Test
	public void fat() {
		// 90 kg
		check(30, "31.1", R.string.report_bmi_description_fat, R.string.report_bodytype_description_allgender_shuitongxing, "42.19");
	}
}
