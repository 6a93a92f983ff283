package com.taltefen.xuanshitec.jiangxiaodian.model;

/**
 * One comic's detail from comicInfoURL; pages is its comma-separated image names.
 */
public final class ComicInfo {
    public long id;
    public String cover;
    public String name;
    public String pages;
    public String sn;
    public String time;
    public String urlPrefix;
    public int type;
}
