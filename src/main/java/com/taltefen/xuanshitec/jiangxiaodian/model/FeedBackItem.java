package com.taltefen.xuanshitec.jiangxiaodian.model;

/**
 * One feedback record; ordered by its time text, oldest first.
 */
public final class FeedBackItem implements Comparable<FeedBackItem> {
    public String id;
    public boolean isUser;
    public String name;
    public String content;
    public String time;
    public int type;

    @Override
    public int compareTo(FeedBackItem other) {
        return this.time.compareTo(other.time);
    }
}
