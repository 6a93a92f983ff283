/*
 * Declares no members, so implementers need only what DatabaseBindable requires.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

public interface ReadableDao extends DatabaseBindable {
}
