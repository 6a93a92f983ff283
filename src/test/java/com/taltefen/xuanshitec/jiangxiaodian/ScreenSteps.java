package com.taltefen.xuanshitec.jiangxiaodian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.dao.UserDao;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

/** Steps the screen tests share: waiting on the main looper, and the account a finished sign-up leaves. */
final class ScreenSteps {

	private ScreenSteps() {
	}

	/** Idles the main looper until done holds (about 5 s at most), as network results arrive there. */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The local profile sign-up stores (user "u1", 健康型). */
	static UserInfo storeProfile(Context context) {
		UserInfo user = new UserInfo();
		user.setId("u1");
		user.setName("小明");
		user.setGender(1);
		user.setAge(30);
		user.setHeight(1.75f);
		user.setWeight(65f);
		user.setBloodType("A");
		user.setBodyType(context.getString(R.string.report_bodytype_description_allgender_jiankang));
		((UserDao) DaoManager.getInstance(context).getUserDao()).insertUser(user);
		AppUtils.saveUserId(context, "u1");
		return user;
	}

	/** Registers at the stand-in as sign-up does and keeps the openid and openkey it answers. */
	static String signUpAtServer(Context context, String nickname) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.serverUrl)
				+ context.getString(R.string.registURL)).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		c.getInputStream().readAllBytes();
		AppUtils.setOpenId(context, c.getHeaderField("openid"));
		AppUtils.setOpenKey(context, c.getHeaderField("openkey"));
		return c.getHeaderField("openid");
	}
}
