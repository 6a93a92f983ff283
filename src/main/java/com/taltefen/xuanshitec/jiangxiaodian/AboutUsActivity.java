/*
 * Shows the about screen. After registering itself under "AboutUsActivity" in ActivityRegistry,
 * onCreate binds the top bar, sets the back icon and title, and writes the version name into
 * versionTv. It then starts an image load of the barcodeURL resource into qrCodeIv through the
 * application's shared image loader. onClick finishes the activity for the back button only.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    private RelativeLayout topBar;
    private ImageView backBtn;
    private TextView titleTv,versionTv;
    private ImageView qrCodeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangxiaodian_about_us);
        ActivityRegistry.getInstance().putActivity("AboutUsActivity", this);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        backBtn = (ImageView) topBar.findViewById(R.id.back_btn);
        titleTv = (TextView) topBar.findViewById(R.id.content_iv);
        versionTv = (TextView) findViewById(R.id.versionTV);
        qrCodeIv = (ImageView) findViewById(R.id.erweima);
        // Both views send clicks to this activity, but onClick handles only back_btn, so a tap on
        // qrCodeIv reaches super.onClick and nothing more here.
        backBtn.setOnClickListener(this);
        qrCodeIv.setOnClickListener(this);
        backBtn.setImageResource(R.drawable.jxd_back_selector);
        titleTv.setText(getString(R.string.title_aboutus));
        versionTv.setText("版本号:" + AppUtils.getVersionName(this));

        // The listener is built from qrCodeIv with the same loading_defualt drawable given twice.
        // The loader call then gets the URL, this listener, and 0, 0 as its last two arguments.
        k listener = d.a(qrCodeIv, R.drawable.loading_defualt, R.drawable.loading_defualt);
        JXDApplication.getImageLoader().a(getString(R.string.barcodeURL), listener, 0, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
