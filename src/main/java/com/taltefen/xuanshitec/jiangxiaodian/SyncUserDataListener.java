/*
 * Checks the ret field of a JSON string response. "306" calls refreshToken(2), "200" calls
 * MainActivity.onDataRefreshed, and any other value shows a short toast. Parse errors are only
 * printed.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncUserDataListener extends p {
    final MainActivity activity;

    SyncUserDataListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This overload calls the superclass before showing its toast.
     */
    public final void a(q error) {
        super.a(error);
        Toast.makeText(this.activity, "访问服务器失败", Toast.LENGTH_SHORT).show();
    }

    public final void a(Object response) {
        String msg = (String) response;
        r.c("sync_userdata");
        try {
            JSONObject stringJson = new JSONObject(msg);
            if (stringJson.getString("ret").equals("306")) {
                this.activity.refreshToken(2);
            } else if (!stringJson.getString("ret").equals("200")) {
                // "300" gets its own message asking the user to correct the client time. Every
                // other non-200 code shares the main_sync_userdata_error string.
                if (stringJson.getString("ret").equals("300")) {
                    Toast.makeText(this.activity, "无法获取服装信息，请矫正客户端时间!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.activity, this.activity.getString(R.string.main_sync_userdata_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                MainActivity.onDataRefreshed(this.activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
