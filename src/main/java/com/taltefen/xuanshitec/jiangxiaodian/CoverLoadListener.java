/*
 * Shows the detail image on the cartoon detail screen. On a Bitmap response it displays the bitmap
 * and removes the progress bar. On an error it shows a toast and loads the first URL through the
 * application's shared image loader, sized to the screen width.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

final class CoverLoadListener extends p {

    final CartoonDetalActivity activity;

    private final String[] urls;

    CoverLoadListener(CartoonDetalActivity activity,
                      String[] urls) {
        this.activity = activity;
        this.urls = urls;
    }

    public final void a(q error) {
        super.a(error);
        this.activity.detailImage.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the progress bar's space in the layout, unlike the GONE used on success.
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity, "请求出错", Toast.LENGTH_SHORT).show();

        k imageListener = d.a(this.activity.detailImage, 0, 0);
        // The fallback reads urls[0], so urls must hold at least one entry. A height of 0 is
        // passed beside the display width.
        JXDApplication.getImageLoader().a(this.urls[0], imageListener,
                AppUtils.getDisplayMetrics(this.activity).widthPixels, 0);
    }

    /**
     * response must be a Bitmap; any other type throws ClassCastException.
     */
    public final void a(Object response) {
        Bitmap bitmap = (Bitmap) response;
        this.activity.detailImage.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.detailImage.setImageBitmap(bitmap);
    }
}
