/*
 * Reads an update check reply and, when isupdate is 1, downloads the apk at the given url through
 * ApkDownloader under the name JiangXiaoDian.apk. Any other isupdate value does nothing. A missing
 * key or bad JSON is caught with its stack trace printed, and no download starts. The other
 * overrides only call super.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ApkDownloader;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckListener extends p {
    final MainActivity activity;

    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
    }

    @Override
    public final void a(q error) {
        super.a(error);
    }

    @Override
    public final void a(Object response) {
        try {
            JSONObject jsonObject = new JSONObject((String)response);
            int isupdate = jsonObject.getInt("isupdate");
            if(isupdate == 1){
                String url = jsonObject.getString("url");
                // A new ApkDownloader is made for each reply that asks for an update, with null as
                // its second argument.
                ApkDownloader apkDownload = new ApkDownloader(activity,null);
                apkDownload.download(url,"JiangXiaoDian.apk");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
        super.b();
    }
}
