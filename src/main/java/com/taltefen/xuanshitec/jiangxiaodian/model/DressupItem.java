package com.taltefen.xuanshitec.jiangxiaodian.model;

/**
 * One dress-up item from the server: unlocked after `day` days alive.
 */
public class DressupItem {
    public String id;
    public String url;
    public boolean unlocked;
    public String sn;
    public int day;
}
