package com.taltefen.xuanshitec.jiangxiaodian.model;

/**
 * One comic of the list, as CartoonListRequestListener fills it from a comicHttpURL page.
 */
public final class CartoonItem {
    public Long id;
    public String sn;
    public String name;
    public String cover;
    public String time;
    public Integer type;
}
