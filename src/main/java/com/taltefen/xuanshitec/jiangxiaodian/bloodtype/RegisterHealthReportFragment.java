/*
 * Turns the entered height, weight, age, gender and blood type into a BMI report. calculateMetrics
 * derives BMI and BMR through AppUtils. refreshBmiViews then picks a band, fills the text and
 * image views, and tells the PageSelectListener which of nine pages matches. Values arrive through
 * the BloodTypeView setters, while onResume, refreshView and onBloodTypeSelected recompute and
 * redraw, so the views cached in onCreateView must exist first. uploadRegistrationData and
 * updateUserInfo post the profile to the server, and their listeners call back into saveUserData
 * and then finish the activity or call openMainActivity.
 */
package com.taltefen.xuanshitec.jiangxiaodian.bloodtype;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.d_2;
import com.taltefen.xuanshitec.jiangxiaodian.MainActivity;
import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.dao.UserDao;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeCallback;
import com.taltefen.xuanshitec.jiangxiaodian.listener.BloodTypeView;
import com.taltefen.xuanshitec.jiangxiaodian.listener.PageSelectListener;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;
import com.taltefen.xuanshitec.jiangxiaodian.utils.PhoneInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

/**
 * Health report screen built from height, weight, age and gender, which it also saves locally and
 * sends to the server. The plain setters only store values; onBloodTypeSelected and refreshView
 * redraw.
 */
public final class RegisterHealthReportFragment extends Fragment implements BloodTypeCallback, BloodTypeView {
    private int age;
    /**
     * started mirrors onStart and onStop. isMale stays null until setMale is called, and the
     * ideal-weight and body-age texts are skipped while it is null.
     */
    private Boolean isMale, started = false;
    private String nickname;
    /**
     * Package-private. A zero in either one skips the weight-range, ideal-weight and body-age
     * block of refreshBmiViews.
     */
    float height, weight;
    /**
     * Filled by calculateMetrics and refreshBmiViews. A bmi of 0 leaves the BMI band views
     * untouched.
     */
    private float bmi, bmr, idealWeight, minWeight, maxWeight, bodyAge;
    private String bloodType;
    /**
     * Set to 1 to 4 by the male branches of refreshBmiViews; the other branches leave it as it
     * was.
     */
    private int bodyType;

    private LayoutInflater inflater;

    /**
     * Shared queue taken from JXDApplication in onCreateView; both upload methods pass their
     * requests to it.
     */
    private ad requestQueue;
    private RelativeLayout rootView;
    private ConnectivityChecker connectivityChecker;
    private LinearLayout containerLayout;

    private TextView bmiStandardText, bmiIndexText, bodyTypeText, weightRangeText, bloodDecayText, weightStandardText;
    private ProgressBar bmiProgressBar;
    private ImageView reportImage;
    /**
     * Set through setReportListener before any redraw with a nonzero bmi, because every BMI band
     * calls it with a page number from 1 to 9.
     */
    private PageSelectListener reportListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and every view below are cached in fields that refreshBmiViews and
        // saveUserData read, so those rely on this having run.
        this.inflater = inflater;
        connectivityChecker = new ConnectivityChecker(this.getActivity());
        requestQueue = JXDApplication.getRequestQueue();
        // Inflated with a null parent, so the root's own layout params from XML are not applied;
        // the view is returned as the fragment's view.
        rootView = (RelativeLayout) this.inflater.inflate(R.layout.register_health_report, null);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.containsLL);
        containerLayout.setBackgroundResource(R.drawable.healthy_self_bg);
        bmiStandardText = (TextView) rootView.findViewById(R.id.reprot_bmi_standard_type_iv);
        reportImage = (ImageView) rootView.findViewById(R.id.report_wecall_iv);
        weightRangeText = (TextView) rootView.findViewById(R.id.report_healthy_sdandard_weight_contains);
        weightStandardText = (TextView) rootView.findViewById(R.id.report_weight_sdandard);
        bloodDecayText = (TextView) rootView.findViewById(R.id.report_bmi_decay);
        bodyTypeText = (TextView) rootView.findViewById(R.id.report_body_type);
        bmiProgressBar = (ProgressBar) rootView.findViewById(R.id.report_pb);
        bmiIndexText = (TextView) rootView.findViewById(R.id.reprot_bmi_index_tv);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to blood type A when no choice has been made, so later saves and uploads carry
        // a value.
        if (bloodType == null) {
            bloodType = "A";
        }
        // Recomputing here picks up any setter calls made while the fragment was paused.
        calculateMetrics();
        refreshBmiViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gates the weight-range block in refreshBmiViews, so a redraw before onStart or after
        // onStop updates only the BMI band views.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }


    private void refreshBmiViews() {
        // The progress bar check means nothing in this block is drawn before onCreateView; a bmi
        // of 0, for example before height and weight are set, also skips it.
        if (bmi != 0 && bmiProgressBar != null) {
            bmiProgressBar.setMax(38);
            // The bar floors the value while the label rounds half up to one decimal: a bmi of
            // 22.46 gives a bar at 22 of 38 and the text 22.5.
            bmiProgressBar.setProgress((int) Math.floor(bmi));
            float bmiF = new BigDecimal(bmi).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            bmiIndexText.setText(bmiF + "");
            // Bands compare the unrounded value: below 18.5, up to 23.9, up to 26.9, below 34.9,
            // then the rest. Page numbers go odd for male and even for female, except the shared
            // top band 9.
            if (bmi < 18.5) {
                bmiStandardText.setText(R.string.report_bmi_description_thin);
                bodyTypeText.setText(R.string.report_bodytype_description_allgender_yingfenddao);
                if (isMale) {
                    reportListener.onPageSelect(1);
                    bodyType=1;
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_man_thin);
                } else {
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_woman_thin);
                    reportListener.onPageSelect(2);
                }
            } else if (bmi <= 23.9) {
                bmiStandardText.setText(R.string.report_bmi_description_sdandard);
                bodyTypeText.setText(R.string.report_bodytype_description_allgender_jiankang);
                if (isMale) {
                    bodyType=2;
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_man_sdandard);
                    reportListener.onPageSelect(3);
                } else {
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_woman_sdandard);
                    reportListener.onPageSelect(4);
                }
            } else if (bmi <= 26.9) {
                bmiStandardText.setText(R.string.report_bmi_description_littile_fat);
                if (isMale) {
                    bodyType=3;
                    bodyTypeText.setText(R.string.report_bodytype_description_man_zhuangshuofengman);
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_man_alittile_fat);
                    reportListener.onPageSelect(5);
                } else {
                    bodyTypeText.setText(R.string.report_bodytype_description_woman_zhuangshuofengman);
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_woman_alittlefat);
                    reportListener.onPageSelect(6);
                }
            } else if (bmi < 34.9) {
                bmiStandardText.setText(R.string.report_bmi_description_fat);
                bodyTypeText.setText(R.string.report_bodytype_description_allgender_shuitongxing);
                if (isMale) {
                    bodyType=4;
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_man_fat);
                    reportListener.onPageSelect(7);
                } else {
                    reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_woman_fat);
                    reportListener.onPageSelect(8);
                }
            } else {
                bmiStandardText.setText(R.string.report_bmi_description_toofat);
                bodyTypeText.setText(R.string.report_bodytype_description_allgender_juxing);
                reportImage.setImageResource(R.drawable.welcome_reprot_bmi_des_allgender_toofat);
                reportListener.onPageSelect(9);
            }

        }

        // Runs only after onStart and with both measurements set. The range is the BMI bounds 18.5
        // and 23.99 times height squared.
        if (height != 0 && weight != 0 && started) {
            // 标准体重范围
            minWeight = height * height * 18.5f;
            // Example: a height of 1.70 gives 2.89 * 18.5 = 53.465, shown as 53.5, and 2.89 *
            // 23.99 = 69.33, shown as 69.3.
            float minWeightShowText = new BigDecimal(minWeight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            maxWeight = height * height * 23.99f;
            float maxWeightShowText = new BigDecimal(maxWeight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            if (minWeight != 0 && maxWeight != 0) {
                weightRangeText.setText(minWeightShowText + "-" + maxWeightShowText + this.getResources().getString(R.string.report_weight_danwei));
            }


            // 标准体重
            if (isMale != null) {
                // AppUtils takes gender as an input here, so this step waits until setMale has
                // supplied a value.
                idealWeight = AppUtils.calcIdealWeight(height, isMale);
                float idealWeightF = new BigDecimal(idealWeight).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                weightStandardText.setText(idealWeightF + this.getResources().getString(R.string.report_weight_danwei));
            }

            // 血老化程度
            if (isMale != null) {
                bodyAge = AppUtils.calcBodyAge(weight, height, isMale, age);
                // Body age is shown with two decimals, unlike the one-decimal weights above.
                float bodyAgeF = new BigDecimal(bodyAge).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                bloodDecayText.setText(bodyAgeF + this.getResources().getString(R.string.report_blood_decay));
            }
        }
    }

    private void calculateMetrics() {
        // Uses whatever the setters last stored, so the setters must run first for the numbers to
        // reflect the user's input.
        bmi = AppUtils.calcBmi(weight, height);
        bmr = AppUtils.calcBmr(weight, height, isMale, age);
    }

    @Override
    public void onBloodTypeSelected(String bloodType) {
        // Stores the choice and redraws at once, unlike the plain setters.
        this.bloodType = bloodType;
        calculateMetrics();
        refreshBmiViews();
    }

    @Override
    public void refreshView() {
        // Reruns onResume directly, including its blood-type default, the recompute and the
        // redraw.
        this.onResume();
    }

    /**
     * This only stores the value. Call refreshView or onBloodTypeSelected to redraw.
     */
    @Override
    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public void setMale(Boolean isMale) {
        this.isMale = isMale;
    }

    @Override
    public void onNameChanged(String nickname) {
        this.nickname = nickname;
    }

    public void playZoomAnimation(Context context) {
        // fillAfter keeps the last frame once the animation ends, and the 500 ms duration replaces
        // whatever the XML set. Nothing plays when onCreateView has not run.
        Animation zoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_enter);
        zoomAnimation.setFillAfter(true);
        zoomAnimation.setDuration(500);
        if (containerLayout != null) {
            containerLayout.setAnimation(zoomAnimation);
            containerLayout.startAnimation(zoomAnimation);
        }
    }

    public void setReportListener(PageSelectListener listener) {
        this.reportListener = listener;
    }

    public void saveUserData(Boolean update) {
        // true overwrites the existing row for the stored id; false creates a row only when none
        // exists yet.
        if (update) {
            AppUtils.saveNickname(this.getActivity(),nickname);
            UserDao userDao = DaoManager.getInstance(this.getActivity().getApplication()).getUserDao();
            UserInfo userInfo = new UserInfo();
            userInfo.setAge(age);
            // BMR is stored as the text of its floor, so 1523.7 becomes "1523.0".
            userInfo.setBmr(String.valueOf(Math.floor(bmr)));
            userInfo.setGender(isMale ? 1 : 0);
            userInfo.setHeight(height);
            userInfo.setWeight(weight);
            userInfo.setName(nickname);
            userInfo.setNickname(nickname);
            userInfo.setBloodType(this.bloodType);
            // Reads the displayed body-type string, so it reflects the last refreshBmiViews run.
            userInfo.setBodyType(bodyTypeText.getText().toString());
            userInfo.setId(AppUtils.getUserId(this.getActivity()));
            // The dress-up and header chosen elsewhere keep their stored values.
            UserInfo storedUser = userDao.queryUserById(userInfo.getId());
            if (storedUser != null) {
                userInfo.setDressUpId(storedUser.getDressUpId());
                userInfo.setHeaderId(storedUser.getHeaderId());
            }
            try {
                String[] whereArgs = {userInfo.getId()};
                ContentValues values = new ContentValues();
                values.put("id", userInfo.getId());
                values.put("user_name", userInfo.getName());
                values.put("user_nickname", userInfo.getNickname());
                values.put("user_height", userInfo.getHeight());
                values.put("user_weight", userInfo.getWeight());
                values.put("user_age", userInfo.getAge());
                values.put("user_gender", userInfo.getGender());
                values.put("user_dressupid", userInfo.getDressUpId());
                values.put("user_headerid", userInfo.getHeaderId());
                values.put("user_bmr", userInfo.getBmr());
                values.put("user_bodyType", userInfo.getBodyType());
                values.put("user_bloodType", userInfo.getBloodType());
                // Updates by id only. If no row has that id, SQLite changes nothing and no insert
                // follows.
                userDao.getDatabase().update("tb_userdao", values, "id=?", whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("UserDao", "updateFile fail:" + e.getLocalizedMessage());
            }
            JXDApplication.setDataUpdated(true);
        } else {
            String id = null;
            // With no stored id, a random UUID is created, saved with the nickname through
            // AppUtils, and then the row is inserted.
            if (AppUtils.getUserId(this.getActivity()).isEmpty()) {
                UserInfo userInfo = new UserInfo();
                userInfo.setAge(age);
                userInfo.setBmr(String.valueOf(Math.floor(bmr)));
                userInfo.setGender(isMale ? 1 : 0);
                userInfo.setHeight(height);
                userInfo.setWeight(weight);
                userInfo.setName(nickname);
                userInfo.setBloodType(bloodType);
                userInfo.setBodyType(bodyTypeText.getText().toString());
                UUID newId = UUID.randomUUID();
                userInfo.setId(newId.toString());
                AppUtils.saveUserId(this.getActivity(), newId.toString());
                AppUtils.saveNickname(this.getActivity(),nickname);
                UserDao userDao = DaoManager.getInstance(this.getActivity().getApplication()).getUserDao();
                userDao.insertUser(userInfo);
            } else {
                id = AppUtils.getUserId(this.getActivity());
                UserDao userDao = DaoManager.getInstance(this.getActivity().getApplication()).getUserDao();
                // A stored id whose row is missing gets a fresh UUID that replaces the saved id.
                // An existing row is left unchanged on this path.
                UserInfo tempUser = userDao.queryUserById(id);
                if (tempUser == null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAge(age);
                    userInfo.setBmr(String.valueOf(Math.floor(bmr)));
                    userInfo.setGender(isMale ? 1 : 0);
                    userInfo.setHeight(height);
                    userInfo.setWeight(weight);
                    userInfo.setName(nickname);
                    userInfo.setBloodType(bloodType);
                    userInfo.setBodyType(bodyTypeText.getText().toString());
                    UUID newId = UUID.randomUUID();
                    userInfo.setId(newId.toString());
                    AppUtils.saveUserId(this.getActivity(), newId.toString());
                    AppUtils.saveNickname(this.getActivity(),nickname);
                    userDao.insertUser(userInfo);
                }
            }
        }
    }


    public void uploadRegistrationData() {
        PhoneInfo phoneInfo = new PhoneInfo(this.getActivity());
        // The endpoint is the serverUrl string resource joined with registURL.
        String url = this.getResources().getString(R.string.serverUrl) + this.getResources().getString(R.string.registURL);
        HashMap<String, String> params = new HashMap<String, String>();
        // Empty login credentials are sent. Height goes as an integer of height times 100, so 1.75
        // becomes 175, while weight is sent as its float text.
        params.put("loginname", "");
        params.put("password", "");
        params.put("nickname", nickname);
        params.put("name", nickname);
        params.put("sex", isMale ? "1" : "0");
        params.put("age", age + "");
        params.put("height", (int) (height * 100) + "");
        params.put("weight", weight + "");
        params.put("bloodtype", bloodType);
        params.put("phonesystem", "android");
        // Null build or phone fields become empty strings, so every key carries a value.
        params.put("phoneversion", Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "");
        params.put("platform", "android");
        params.put("phonemodel", Build.MODEL != null ? Build.MODEL : "");
        params.put("uuid", phoneInfo.getDeviceId() != null ? phoneInfo.getDeviceId() : "");
        params.put("sim", phoneInfo.getSimSerial() != null ? phoneInfo.getSimSerial() : "");
        // UploadRegistrationListener holds this fragment. In one of its callbacks it calls
        // saveUserData with the activity's "retake" extra, then finishes the activity on retake or
        // calls openMainActivity.
        LoginRequest request = new LoginRequest(url, this.getActivity(), params, new UploadRegistrationListener(this));
        request.a(new d_2(2500, 1, 1.0F));
        request.a("upload_datainfo");
        requestQueue.a(request);
    }

    public void updateUserInfo() {
        ShareSDK.initSDK(this.getActivity());
        Platform[] pfs = ShareSDK.getPlatformList();
        // Stays empty when no platform is valid. The loop keeps overwriting, so the last valid
        // platform in the list supplies the icon.
        String imageUrl = "";
        for (int i=0; i<pfs.length; i++) {
            if (pfs[i].isValid()) {
                imageUrl = pfs[i].getDb().getUserIcon();
            }
        }
        // Sends the same profile fields as the registration upload, without device details and
        // credentials, plus the avatar.
        String url = this.getResources().getString(R.string.serverUrl) + this.getResources().getString(R.string.updateregistURL);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        params.put("name", nickname);
        params.put("sex", isMale ? "1" : "0");
        params.put("age", age + "");
        params.put("height", (int) (height * 100) + "");
        params.put("weight", weight + "");
        params.put("bloodtype", bloodType);
        params.put("avatar", imageUrl);

        // UpdateRegistrationListener follows the same save-then-navigate steps as the upload
        // listener.
        LoginRequest request = new LoginRequest(url, this.getActivity(), params, new UpdateRegistrationListener(this));
        request.a(new d_2(2500, 1, 1.0F));
        request.a("update_datainfo");
        // openid and openkey come from values stored through AppUtils, not from the form map
        // above.
        request.a("openid", AppUtils.getOpenId(this.getActivity()));
        request.a("openkey",AppUtils.getOpenKey(this.getActivity()));
        requestQueue.a(request);
    }


    public void openMainActivity() {
        Intent intent = new Intent(this.getActivity(), MainActivity.class);
        // Finishing after the start removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        this.getActivity().startActivity(intent);
        this.getActivity().finish();
    }


}
