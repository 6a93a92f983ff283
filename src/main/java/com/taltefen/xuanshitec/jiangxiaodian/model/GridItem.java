package com.taltefen.xuanshitec.jiangxiaodian.model;

/**
 * One food or sport shown in a panel grid.
 */
public final class GridItem {
    public String name;
    public String icon;
    public int calorie;
    public String sn;
    public int classify;
}
