package com.taltefen.xuanshitec.jiangxiaodian.listener;

/** What the sign-up pages report to the health report page. */
public interface BloodTypeCallback {
    void onNameChanged(String nickname);

    void onBloodTypeSelected(String bloodType);

    void setAge(int age);

    void setMale(Boolean isMale);

    void setHeight(float height);

    void setWeight(float weight);
}
