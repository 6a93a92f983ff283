/*
 * Declares no methods beyond the database binding inherited from DatabaseBindable.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

public interface DressUpDao
    extends DatabaseBindable
{
}
