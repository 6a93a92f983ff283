/*
 * Holds the SQLiteDatabase passed to setDatabase and gives it to subclasses for every query; until
 * setDatabase is called the handle is null.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao
    implements DatabaseBindable
{

    private SQLiteDatabase database;

    public BaseDao()
    {
    }

    public final SQLiteDatabase getDatabase()
    {
        return database;
    }

    @Override
    public final void setDatabase(SQLiteDatabase database)
    {
        this.database = database;
    }
}
