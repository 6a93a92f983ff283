/*
 * Plain mutable record of one file: id, name, size, path, checksum, an int state code and a long
 * creation time, each with a getter and setter. It implements Serializable, and every field is a
 * primitive or a String, so Java serialization writes it with no extra handling.
 */
package com.taltefen.xuanshitec.jiangxiaodian.model;

import java.io.Serializable;

public final class FileRecord implements Serializable, Cloneable {

    private String id;
    private String name;
    private long size;
    private String path;
    private String checksum;
    /**
     * State is an int code, and this class defines no values for it.
     */
    private int state;
    private long createdTime;

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(final long createdTime) {
        this.createdTime = createdTime;
    }

    public void setState(final int state) {
        this.state = state;
    }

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

    public long getSize() {
        return this.size;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setChecksum(final String checksum) {
        this.checksum = checksum;
    }

    public int getState() {
        return this.state;
    }

}
