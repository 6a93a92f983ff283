/*
 * Parses a comic detail reply, held as a JSON string, into a ComicInfo and hands it to
 * CartoonDetalActivity. It also counts calls to d() and times them against limits. a() stores the
 * timestamp that d() measures from, so a() must run before d() for the time check to mean
 * anything. retryCount only ever grows for the life of this object.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;
import com.taltefen.xuanshitec.jiangxiaodian.model.ComicInfo;

import org.json.JSONObject;

final class CartoonDetailListener extends p {
    /**
     * Read from SystemClock.elapsedRealtime, which counts from boot and ignores wall-clock
     * changes, so the difference taken in d() is a true duration.
     */
    long startTime;
    int retryCount;
    final CartoonDetalActivity activity;

    CartoonDetailListener(CartoonDetalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void a(q error) {
        super.a(error);
    }

    @Override
    public final void a(Object response) {
        try {
            JSONObject json = new JSONObject((String) response);
            // Any ret other than the string "200" shows the server's msg in a toast and leaves the
            // screen unchanged; a missing key throws and ends in the catch below.
            if (!json.getString("ret").equals("200")) {
                Toast.makeText(this.activity, json.getString("msg"), Toast.LENGTH_LONG).show();
                return;
            }

            final ComicInfo cartoon = new ComicInfo();
            cartoon.id = json.getLong("id");
            cartoon.cover = json.getString("cover");
            cartoon.name = json.getString("name");
            cartoon.pages = json.getString("pages");
            cartoon.sn = json.getString("sn");
            cartoon.time = json.getString("time");
            cartoon.urlPrefix = json.getString("urlprefix");
            cartoon.type = json.getInt("type");

            // The scroll view is made visible before the comic is passed on to loadCartoonImage.
            this.activity.scrollView.setVisibility(View.VISIBLE);
            CartoonDetalActivity.loadCartoonImage(this.activity, cartoon);

        } catch (Exception e) {
            Toast.makeText(this.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    // Cancels the request once it has retried too often or run too long
    @Override
    public final void d() {
        final long executedTime = SystemClock.elapsedRealtime() - this.startTime;
        this.retryCount += 1;
        // Example: the sixth call makes retryCount 6 and passes even if only 2000 ms have elapsed,
        // and a first call after 30001 ms passes too. Neither value ever falls back, so every
        // later call passes as well.
        if ((this.retryCount > 5) || (executedTime > 30000)) {
            r.c("retryCount : " + retryCount + " executedTime : " + executedTime);
            this.activity.requestQueue.a("Request-Cartoon");
        }
    }
}
