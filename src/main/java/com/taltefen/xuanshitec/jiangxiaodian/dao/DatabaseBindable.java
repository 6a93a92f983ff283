/*
 * Lets a data-access object receive the SQLiteDatabase it queries.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseBindable
{
    void setDatabase(SQLiteDatabase database);
}
