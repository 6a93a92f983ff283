/*
 * Mutable record of one user's profile, with a getter and setter per field. UserDao writes each
 * field to a tb_userdao column and reads it back. It is Serializable, and all its fields are
 * primitives or Strings.
 */
package com.taltefen.xuanshitec.jiangxiaodian.model;

import java.io.Serializable;

public final class UserInfo implements Serializable, Cloneable {

    /**
     * Key for UserDao's lookup and duplicate check; insertUser compares the stored and new ids
     * after trimming.
     */
    private String id;
    /**
     * headerId and dressUpId are strings stored in user_headerid and user_dressupid.
     */
    private String headerId;
    private String dressUpId;
    private String name;
    private String nickname;
    /**
     * Height and weight are floats and age and gender are ints, and UserDao uses the matching
     * cursor getter for each.
     */
    private float height;
    private float weight;
    private int age;
    private int gender;
    private String bloodType;
    private String bodyType;
    /**
     * bmr, like bloodType and bodyType, is kept as a String, not a number.
     */
    private String bmr;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(final float height) {
        this.height = height;
    }

    public void setAge(final int age) {
        this.age = age;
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

    public void setWeight(final float weight) {
        this.weight = weight;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }
    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderId() {
        return this.headerId;
    }

    public void setHeaderId(final String headerId) {
        this.headerId = headerId;
    }

    public void setDressUpId(final String dressUpId) {
        this.dressUpId = dressUpId;
    }

    public void setBmr(final String bmr) {
        this.bmr = bmr;
    }

    public void setBodyType(final String bodyType) {
        this.bodyType = bodyType;
    }

    public void setBloodType(final String bloodType) {
        this.bloodType = bloodType;
    }

    public int getAge() {
        return this.age;
    }
    public String getDressUpId() {
        return this.dressUpId;
    }
    public int getGender() {
        return this.gender;
    }
    public String getBmr() {
        return this.bmr;
    }
    public String getBodyType() {
        return this.bodyType;
    }
    public String getBloodType() {
        return this.bloodType;
    }
}
