package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.DialogInterface;
import android.content.Intent;

import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

final class RetakeDialogClickListener implements DialogInterface.OnClickListener {

    final MyHealthActivity activity;

    RetakeDialogClickListener(MyHealthActivity paramMyHealthActivity) {
        this.activity = paramMyHealthActivity;
    }

    /**
     * Copies the current user's stored profile into extras for InfoProcessAndWelComeActivity, sets
     * the retaking flag, then finishes this activity. A UserInfo must exist for the current user.
     */
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        UserInfo localUserInfo = DaoManager.getInstance(activity).getUserSetDao().queryUserById(AppUtils.getUserId(activity));
        Intent localIntent = new Intent();
        localIntent.putExtra("retake", true);
        localIntent.putExtra("name", localUserInfo.getName());
        localIntent.putExtra("gender", localUserInfo.getGender());
        localIntent.putExtra("age", localUserInfo.getAge());
        localIntent.putExtra("height", localUserInfo.getHeight());
        localIntent.putExtra("weight", localUserInfo.getWeight());
        localIntent.putExtra("bloodType", localUserInfo.getBloodType());
        localIntent.putExtra("bodyType", localUserInfo.getBodyType());
        localIntent.setClass(this.activity, InfoProcessAndWelComeActivity.class);
        this.activity.startActivity(localIntent);
        JXDApplication.setRetaking(true);
        this.activity.finish();
    }
}
