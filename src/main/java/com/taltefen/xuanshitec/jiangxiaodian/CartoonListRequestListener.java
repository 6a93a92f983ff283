/*
 * Handles the string response of a paged cartoon list request. The body is parsed as JSON, and new
 * items are appended to the activity's shared items list, with the activity's loadedIds set
 * filtering out ids already shown. The activity's offset counter goes up on every response passed
 * to a(Object). Timing state is kept on this listener: a() stamps startTime, and d() counts its
 * own calls against that stamp. b() calls the superclass b and then hands control back to the
 * activity through finishLoading.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.SystemClock;
import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;
import com.taltefen.xuanshitec.jiangxiaodian.model.CartoonItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CartoonListRequestListener extends p {
    /**
     * Incremented on every call to d() and never reset in this class, so it counts across the
     * whole life of the listener.
     */
    int retryCount;
    /**
     * Set by a() from SystemClock.elapsedRealtime(), a monotonic clock that keeps counting through
     * deep sleep. d() measures elapsed time from this value.
     */
    long startTime;

    final MyJiangXiaoDianActivity activity;

    CartoonListRequestListener(MyJiangXiaoDianActivity activity) {
        this.activity = activity;
    }

    public final void a() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    public final void a(q error) {
        // The same long failure toast is shown from this method, from an unknown ret code and from
        // a JSON parse failure.
        Toast.makeText(this.activity, "访问服务器失败,请下拉重新加载", Toast.LENGTH_LONG).show();
    }

    public final void a(Object response) {
        String responseString = (String) response;
        // offset advances before parsing, so a malformed or failed page still moves on to the
        // next page.
        this.activity.offset = this.activity.offset + 1;
        try {
            JSONObject json = new JSONObject(responseString);
            // ret selects the outcome. A value of 302 only shows a completion toast, 200 carries
            // items, and any other value falls through to the failure toast.
            int ret = json.getInt("ret");
            if (ret == 302) {
                Toast.makeText(
                        this.activity,
                        "加载完毕！",
                        Toast.LENGTH_LONG).show();
            } else if (ret == 200) {
                JSONArray itemsJson = json
                        .getJSONArray("items");
                // getJSONArray throws rather than returning null when the key is missing, so a
                // missing items field lands in the catch block. An empty array adds nothing.
                if ((itemsJson != null) && (itemsJson.length() > 0)) {
                    for (int i = 0; i < itemsJson.length(); i++) {
                        JSONObject itemJson = itemsJson
                                .getJSONObject(i);
                        // Every field is required. A missing one throws JSONException partway
                        // through the loop, so items already added from earlier entries stay in
                        // the list.
                        CartoonItem item = new CartoonItem();
                        item.id = itemJson
                                .getLong("id");
                        item.sn = itemJson.getString(
                                "sn");
                        item.name = itemJson.getString(
                                "name");
                        item.cover = itemJson.getString(
                                "cover");
                        // Only the text before the first space is kept. A value with no space is
                        // kept whole.
                        item.time = itemJson
                                .getString("time").split(" ")[0];
                        item.type = itemJson
                                .getInt("type");
                        // An id already in loadedIds is skipped, so re-fetching an overlapping
                        // page does not add duplicate rows. items and loadedIds are updated
                        // together to stay in step.
                        if (!this.activity.loadedIds.contains(item.id)) {
                            this.activity.items.add(item);
                            this.activity.loadedIds.add(
                                    item.id);
                        }
                    }
                }
            } else {
                Toast.makeText(
                        this.activity,
                        "访问服务器失败,请下拉重新加载", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (JSONException e) {
            Toast.makeText(
                    this.activity,
                    "访问服务器失败,请下拉重新加载",
                    Toast.LENGTH_LONG).show();
        }
    }

    public final void b() {
        // The superclass b runs before the activity's finishLoading.
        super.b();
        this.activity.finishLoading();
    }

    public final void c() {

    }

    public final void d() {
        long executedTime = SystemClock.elapsedRealtime()
                - this.startTime;
        this.retryCount = this.retryCount + 1;
        // Returns quietly while the count is at most 5 and no more than 30000 ms have passed since
        // startTime. For example, the sixth call, or any call made 30001 ms after a(), goes on to
        // log and pass the tag to the queue.
        if ((this.retryCount <= 5) && (executedTime <= 30000)) {
            return;
        }
        r.c("retryCount : " + this.retryCount + " executedTime : " + executedTime);
        // The tag "Request-MyJXD" is handed to the activity's request queue through its a method.
        this.activity.requestQueue.a("Request-MyJXD");
    }
}
