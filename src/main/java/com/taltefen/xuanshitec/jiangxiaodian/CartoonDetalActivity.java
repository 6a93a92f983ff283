/*
 * Shows one comic's detail. onCreate reads the "id" extra and posts it to serverUrl + comicInfoURL
 * as a tagged LoginRequest whose response goes to CartoonDetailListener; it also binds
 * progressBar, scrollView and detailImage for later use. loadCartoonImage is a static entry point
 * that turns a ComicInfo into an image request for its first page. That request is sized to the
 * screen width and handed to CoverLoadListener together with the whole page array. Both paths
 * enqueue on the application-wide request queue kept in requestQueue.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.b.a;
import com.duowan.mobile.netroid.d_2;
import com.taltefen.xuanshitec.jiangxiaodian.model.ComicInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;

import java.util.HashMap;

/**
 * 漫画详情界面
 */

public class CartoonDetalActivity extends BaseActivity {

    private RelativeLayout topBar;
    private ImageView backBtn;
    private TextView titleTv;
    ad requestQueue;
    ImageView detailImage;
    ScrollView scrollView;  //控制滚动
    ProgressBar progressBar;

    /**
     * 拼接第一张图片的地址并请求加载
     */
    static void loadCartoonImage(CartoonDetalActivity activity, ComicInfo cartoon) {
        // pages must be non-null. A value with no comma yields a one-element array, and an empty
        // string yields {""}, so the request URL is then urlPrefix alone.
        String[] images = cartoon.pages.split(",");
        // Only images[0] gets the URL prefix, because the loop body runs once. For pages
        // "a.jpg,b.jpg" and prefix "P/", the array becomes {"P/a.jpg", "b.jpg"} and is passed
        // whole to the listener.
        for (int i = 0; i <= 0; i++) {
            images[0] = cartoon.urlPrefix + images[0];
        }
        // The requested width is the display width in pixels; RGB_565 stores each pixel in two
        // bytes with no alpha channel.
        a imageRequest = new a(images[0], new CoverLoadListener(activity, images),
                AppUtils.getDisplayMetrics(activity).widthPixels, 0, Bitmap.Config.RGB_565);
        activity.requestQueue = JXDApplication.getRequestQueue();
        activity.requestQueue.a(imageRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangxiaodian_cartoon_detal);
        ActivityRegistry.getInstance().putActivity("CartoonDetalActivity", this);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        backBtn = (ImageView) topBar.findViewById(R.id.back_btn);
        titleTv = (TextView) topBar.findViewById(R.id.content_iv);
        backBtn.setOnClickListener(this);
        backBtn.setImageResource(R.drawable.jxd_back_selector);
        titleTv.setText(getString(R.string.title_manhua));
        detailImage = (ImageView) findViewById(R.id.detal_imag);
        //控制滚动
        scrollView = (ScrollView) findViewById(R.id.photoSV);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // The launching Intent must carry extras with an "id" string; if getExtras() returns null,
        // the put below throws.
        Bundle bundle = getIntent().getExtras();
        requestQueue = JXDApplication.getRequestQueue();
        String url = getResources().getString(R.string.serverUrl) + getResources().getString(R.string.comicInfoURL);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", bundle.getString("id"));
        LoginRequest request = new LoginRequest(url, params, new CartoonDetailListener(this));
        request.a(new d_2(2500, 3, 1f));
        //给请求设置一个标签
        request.a("Request-Cartoon");
        requestQueue.a(request);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                // Clearing the bitmap drops the view's reference to the loaded page before the
                // activity finishes.
                detailImage.setImageBitmap(null);
                finish();
                break;
        }
    }

    /**
     * Only defers to the superclass; no loading happens here.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
}
