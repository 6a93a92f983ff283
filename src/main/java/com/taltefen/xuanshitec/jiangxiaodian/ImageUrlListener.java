/*
 * Handles the reply to a cloth image request. If the server sends a url that is not empty and
 * differs from the one stored through AppUtils, the url is stored and loaded into the activity's
 * centerClothImage. The ClothesDialog passed in is dismissed on the error override and on every
 * parsed reply except ret "306", which calls refreshToken(6) and leaves it showing. A JSON parse
 * failure also leaves the dialog open.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ClothesDialog;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class ImageUrlListener extends p {
    final MainActivity activity;

    private final ClothesDialog clothesDialog;

    ImageUrlListener(MainActivity activity, ClothesDialog clothesDialog) {
        this.activity = activity;
        this.clothesDialog = clothesDialog;
    }

    @Override
    public final void a(q error) {
        super.a(error);
        clothesDialog.dismiss();
    }

    @Override
    public final void a(Object response) {
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            if(jsonObject.getString("ret").equals("306")){
                activity.refreshToken(6);
            }else if(jsonObject.getString("ret").equals("200")){
                // Only reload the image when the server returns a new, non-empty url
                if(!AppUtils.getClothImageUrl(activity).equals(jsonObject.getString("url"))&&!jsonObject.getString("url").isEmpty()){
                    // The url is stored before the load starts, so a later reply with the same url
                    // skips loading even if this load never completes.
                    AppUtils.setClothImageUrl(activity,jsonObject.getString("url"));
                    k listener = d.a(activity.centerClothImage, 0, 0);
                    // The target size is the view's current width and height, which are 0 before
                    // the view has been laid out.
                    JXDApplication.getImageLoader().a(jsonObject.getString("url"), listener, activity.centerClothImage.getWidth(), activity.centerClothImage.getHeight());
                    clothesDialog.dismiss();
                }else {
                    clothesDialog.dismiss();
                }
            }else{
                clothesDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
