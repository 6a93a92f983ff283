/*
 * Parses a JSON string response and, only when its "ret" field is "200", calls back into
 * MainActivity according to the mode fixed at construction. The a overload taking a q calls the
 * superclass and then shows a short toast.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;

import org.json.JSONException;
import org.json.JSONObject;

final class ActionResponseListener extends p {
    final MainActivity activity;
    private final int mode;

    ActionResponseListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void a(q error) {
        super.a(error);
        Toast.makeText(this.activity, "访问服务器失败!", Toast.LENGTH_SHORT).show();
    }

    public final void a(Object response) {
        try {
            JSONObject stringJson = new JSONObject((String) response);
            // Any other ret value, or a mode outside 1 to 5, does nothing. A missing ret or
            // non-JSON text throws JSONException, which is only printed.
            if (stringJson.getString("ret").equals("200"))
                switch (this.mode) {
                    case 4:
                        this.activity.searchSports();
                        return;
                    case 5:
                        this.activity.searchFoods();
                        return;
                    case 2:
                        this.activity.uploadUserData();
                        return;
                    case 3:
                        this.activity.fetchFoodAndSports();
                        return;
                    case 1:
                        MainActivity.onDataRefreshed(this.activity);
                        return;
                }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
