/*
 * Reads and writes the user's account values and timestamps in the "settings" preferences, reports
 * package and device facts, opens the installer for an APK, decodes bitmaps and computes body
 * measures. Every settings accessor goes through settings(context), so a value written with
 * commit() is there for the next read. Missing strings come back as "" and missing times as the
 * current time. The health formulas take weight in kilograms and height in metres.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings (the "settings" preferences), device and health helpers.
 */
public final class AppUtils {
	/**
	 * One day in milliseconds (86,400,000), the unit getDaysBetween divides by.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_APPEND);
	}

	private static String getString(Context context, String key) {
		// An absent key reads as the empty string, which isLocalMode relies on to detect a missing
		// open id.
		return settings(context).getString(key, "");
	}

	private static void putString(Context context, String key, String value) {
		// commit() writes synchronously, so a read straight after sees the new value.
		settings(context).edit().putString(key, value).commit();
	}

	public static String getUserId(Context context) {
		return getString(context, "USERID");
	}

	public static void saveUserId(Context context, String id) {
		putString(context, "USERID", id);
	}

	public static void saveNickname(Context context, String nickname) {
		putString(context, "NICKNAME", nickname);
	}

	public static String getOpenId(Context context) {
		return getString(context, "OPENID");
	}

	public static void setOpenId(Context context, String openId) {
		putString(context, "OPENID", openId);
	}

	public static String getOpenKey(Context context) {
		return getString(context, "OPENKEY");
	}

	public static void setOpenKey(Context context, String openKey) {
		putString(context, "OPENKEY", openKey);
	}

	/** Local mode: the user has no server account. */
	public static boolean isLocalMode(Context context) {
		return getOpenId(context).isEmpty();
	}

	public static void setLoggedOut(Context context, boolean loggedOut) {
		settings(context).edit().putBoolean("LOGGEDOUT", loggedOut).commit();
	}

	public static void setInfoChanged(Context context, Boolean changed) {
		settings(context).edit().putBoolean("INFOCHANGED", changed).commit();
	}

	public static String getClothImageUrl(Context context) {
		return getString(context, "CLOTHURL");
	}

	public static void setClothImageUrl(Context context, String url) {
		putString(context, "CLOTHURL", url);
	}

	public static long getShareTime(Context context) {
		return settings(context).getLong("SHARETIME", 0L);
	}

	/** The sign-up time (REGIST). */
	public static long getInstallTime(Context context) {
		// With no stored REGIST the current time comes back, so days since sign-up count as 0
		// until it is saved.
		return settings(context).getLong("REGIST", System.currentTimeMillis());
	}

	public static long getFirstUseTime(Context context) {
		return getInstallTime(context);
	}

	/** The pet's start (ALIVETIME). */
	public static long getStartTime(Context context) {
		// Same default: before ALIVETIME is stored, the pet counts as started right now.
		return settings(context).getLong("ALIVETIME", System.currentTimeMillis());
	}

	public static long getDaysBetween(long from, long to) {
		// Whole days by integer division, truncated toward zero: 36 hours gives 1, and a to
		// earlier than from gives 0 or a negative count.
		return (to - from) / DAY;
	}

	/** 1 when both times fall on the same calendar day, else 0. */
	public static int compareDays(long first, long second) {
		// Both calendars use the default time zone, so "same day" follows the device's local
		// midnight.
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(first);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR) ? 1 : 0;
	}

	public static String formatTime(long time) {
		// Formats in the device's default time zone on a 24-hour clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			// Looks up this app's own package; a NameNotFoundException is rethrown as
			// IllegalStateException so callers need no try.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static String getUniqueId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isRooted(Context context) {
		// True when an su binary exists at either of the two listed paths; the context is not
		// read.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context start the installer activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** Decodes a drawable in RGB_565, half the memory of ARGB_8888. */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return readBitmap(context, resId);
	}

	public static Bitmap loadBitmap(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** Body mass index: kg / m². */
	public static float calcBmi(float weight, float height) {
		// E.g. 70 kg at 1.75 m gives 70 / 3.0625 ≈ 22.9; a height of 0 yields infinity or NaN in
		// float arithmetic.
		return weight / (height * height);
	}

	/** Basal metabolic rate, Mifflin-St Jeor equation (kcal/day; height in metres here). */
	public static float calcBmr(float weight, float height, Boolean isMale, int age) {
		// 625 times metres equals 6.25 times centimetres; e.g. a 30-year-old man, 70 kg, 1.75 m:
		// 700 + 1093.75 - 150 + 5 = 1648.75. A null isMale throws NullPointerException on
		// unboxing.
		return 10 * weight + 625 * height - 5 * age + (isMale ? 5 : -161);
	}

	/** Standard weight, the WHO formula: men (cm - 80) x 0.7, women (cm - 70) x 0.6. */
	public static float calcIdealWeight(float height, Boolean isMale) {
		// E.g. a 1.75 m man: (175 - 80) x 0.7 = 66.5 kg; a 1.60 m woman: (160 - 70) x 0.6 = 54 kg.
		return isMale ? (height * 100 - 80) * 0.7f : (height * 100 - 70) * 0.6f;
	}

	/**
	 * Body age: the age scaled by this body's fat against a BMI 22 body's, both by the Deurenberg
	 * body fat formula (1.2 BMI + 0.23 age - 10.8 for men - 5.4).
	 */
	public static float calcBodyAge(float weight, float height, Boolean isMale, int age) {
		// E.g. a 30-year-old man, 70 kg, 1.75 m: BMI ≈ 22.86 gives fat 18.13 against 17.1 at BMI
		// 22, so 30 x 1.06 ≈ 31.8. A BMI of exactly 22 returns the age itself.
		return age * bodyFat(calcBmi(weight, height), isMale, age) / bodyFat(22, isMale, age);
	}

	private static float bodyFat(float bmi, Boolean isMale, int age) {
		return 1.2f * bmi + 0.23f * age - (isMale ? 10.8f : 0) - 5.4f;
	}
}
