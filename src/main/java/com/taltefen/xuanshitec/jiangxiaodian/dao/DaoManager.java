/*
 * Hands out data-access objects bound to one shared writable database. getInstance must be called
 * first: it opens the database through DBHelper on the first call only. The getters then create
 * each DAO lazily and bind it to that handle.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DaoManager
{

    private static DBHelper dbHelper = null;
    /**
     * Created when the class loads; the DAO fields below stay null until a getter fills them.
     */
    private static DaoManager instance = new DaoManager();
    private AddMinusRecordRepository addMinusRecordDao;
    private ConsumablesInfoRepository consumablesInfoDao;
    private ReadableDao headerViewInfoDao;
    private DressUpDao dressUpDao;
    private WritableDao recruitInfoDao;
    private static SQLiteDatabase database = null;
    private RecruitInfoWriter recruitInfoWriter;
    private UserDao userDao;

    private DaoManager()
    {
        userDao = null;
        recruitInfoWriter = null;
        recruitInfoDao = null;
        headerViewInfoDao = null;
        dressUpDao = null;
        addMinusRecordDao = null;
        consumablesInfoDao = null;
    }

    /**
     * Later calls ignore the context, so the handle opened on the first call stays in use even
     * when DBHelper would build a new helper for another user.
     */
    public static DaoManager getInstance(Context context)
    {
        if(dbHelper == null)
        {
            dbHelper = DBHelper.getInstance(context);
            database = dbHelper.getWritableDatabase();
        }
        return instance;
    }

    public final AddMinusRecordRepository getAddMinusRecordDao()
    {
        if(addMinusRecordDao == null)
            addMinusRecordDao = new AddMinusEnergeRecordDao();
        addMinusRecordDao.setDatabase(database);
        return addMinusRecordDao;
    }

    public final ConsumablesInfoRepository getConsumablesInfoDao()
    {
        if(consumablesInfoDao == null)
            consumablesInfoDao = new ConsumablesInfoDao();
        consumablesInfoDao.setDatabase(database);
        return consumablesInfoDao;
    }

    public final UserDao getUserDao()
    {
        // Unlike the other getters, this binds the user DAO only when it is first created.
        if(userDao == null)
        {
            userDao = new UserDao();
            userDao.setDatabase(database);
        }
        return userDao;
    }

    public final RecruitInfoWriter getRecruitInfoDao()
    {
        if(recruitInfoWriter == null)
            recruitInfoWriter = new RecruitInfoDao();
        recruitInfoWriter.setDatabase(database);
        return recruitInfoWriter;
    }
}
