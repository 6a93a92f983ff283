package com.taltefen.xuanshitec.jiangxiaodian.dao;

/**
 * Marker for DAOs that write; adds nothing to DatabaseBindable.
 */
public interface WritableDao extends DatabaseBindable {
}
