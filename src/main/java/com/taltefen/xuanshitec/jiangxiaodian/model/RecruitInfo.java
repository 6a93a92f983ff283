/*
 * Mutable record of one recruit entry, with a getter and setter per field; RecruitInfoDao stores
 * each field in its own tb_recruitinfo column.
 */
package com.taltefen.xuanshitec.jiangxiaodian.model;

import java.io.Serializable;

public final class RecruitInfo implements Serializable, Cloneable, Comparable {
    private String id;
    private String name;
    /**
     * Weight is a float and is stored through the recruitInfo_weight column.
     */
    private float weight;
    private String sn;
    private String imageUrl;
    private int recruitClass;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRecruitClass() {
        return this.recruitClass;
    }

    public void setRecruitClass(final int recruitClass) {
        this.recruitClass = recruitClass;
    }

    /**
     * Orders by the first character of name only, so "Apple" and "Avocado" compare equal (0). A
     * null or empty name throws, and o must be a RecruitInfo.
     */
    @Override
    public int compareTo(final Object o) {
        return this.name.substring(0,1).compareTo(((RecruitInfo)o).name.substring(0,1));
    }
}
