/*
 * Mutable record with an id, a float score, a label, a remark, an icon URL and an int rank, each
 * with a getter and setter, sortable through compareTo.
 */
package com.taltefen.xuanshitec.jiangxiaodian.model;

import java.io.Serializable;

public final class SortableEntry implements Serializable, Cloneable, Comparable {
    private String id;
    private float score;
    private String label;
    private String remark;
    private String iconUrl;
    private int rank;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public float getScore() {
        return this.score;
    }

    public void setScore(final float score) {
        this.score = score;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getRank() {
        return this.rank;
    }

    public void setRank(final int rank) {
        this.rank = rank;
    }

    /**
     * Orders by the first character of label only: "Beta" and "Bravo" compare equal (0), and
     * "Alpha" sorts before both. Score and rank play no part. A null or empty label throws, and o
     * must be a SortableEntry.
     */
    @Override
    public int compareTo(final Object o) {
        return this.label.substring(0,1).compareTo(((SortableEntry)o).label.substring(0,1));
    }
}
