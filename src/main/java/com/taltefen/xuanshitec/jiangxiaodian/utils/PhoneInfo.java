/*
 * Reads the SIM serial number and device id through a TelephonyManager fetched once from the given
 * context. Both getters return the values as given, and TelephonyManager needs the phone-state
 * permission for them.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneInfo {
    private TelephonyManager telephonyManager = null;
    private Context context = null;

    public PhoneInfo(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) this.context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public final String getSimSerial() {
        return telephonyManager.getSimSerialNumber();

    }

    public final String getDeviceId() {
        return telephonyManager.getDeviceId();

    }
}
