/*
 * Reads the ret field of a JSON string response to set LoginWaitActivity.active: false for "200"
 * and true for anything else. b schedules LoginRetryTask. A parse failure leaves active unchanged,
 * and the q overload does nothing.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Handler;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginStatusListener extends p {
  final LoginWaitActivity activity;
  LoginStatusListener(LoginWaitActivity activity) {
    this.activity = activity;
  }
  public final void a() {
    super.a();
  }
  public final void a(q error) { }
  public final void a(Object response) {
    String msg = (String)response;
    System.out.println(msg);
    try {
      JSONObject json = new JSONObject(msg);
      String ret = json.getString("ret");
      if (!ret.equals("200")) {
        this.activity.active = true;
      } else {
        this.activity.active = false;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
  public final void b() {
    super.b();
    // LoginRetryTask runs 1500 ms later on this thread's Looper.
    new Handler().postDelayed(new LoginRetryTask(this), 1500L);
  }
}
