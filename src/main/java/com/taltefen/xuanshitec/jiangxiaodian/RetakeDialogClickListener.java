/*
 * On a dialog button click, loads the current user's stored profile and opens
 * InfoProcessAndWelComeActivity with "retake" set to true and the profile's seven fields as
 * extras. It then marks the application as retaking and closes the health screen.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.DialogInterface;
import android.content.Intent;

import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

final class RetakeDialogClickListener implements DialogInterface.OnClickListener {

    final MyHealthActivity activity;

    RetakeDialogClickListener(MyHealthActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The current user must have a stored row, because the result is dereferenced directly
        // below.
        UserInfo user = DaoManager.getInstance(activity).getUserDao().queryUserById(AppUtils.getUserId(activity));
        Intent intent = new Intent();
        intent.putExtra("retake", true);
        intent.putExtra("name", user.getName());
        intent.putExtra("gender", user.getGender());
        intent.putExtra("age", user.getAge());
        intent.putExtra("height", user.getHeight());
        intent.putExtra("weight", user.getWeight());
        intent.putExtra("bloodType", user.getBloodType());
        intent.putExtra("bodyType", user.getBodyType());
        intent.setClass(this.activity, InfoProcessAndWelComeActivity.class);
        this.activity.startActivity(intent);
        // The retaking flag is set after startActivity and before this screen finishes.
        JXDApplication.setRetaking(true);
        this.activity.finish();
    }
}
