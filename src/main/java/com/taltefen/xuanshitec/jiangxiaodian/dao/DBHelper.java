/*
 * Opens the app's SQLite database and creates its eight tables when the database file is first
 * created. getInstance keeps one helper and rebuilds it whenever AppUtils.getUserId reports a
 * different user. The constructor opens the database at once, so the tables exist before any DAO
 * uses the handle.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

public final class DBHelper extends SQLiteOpenHelper
{

    private static DBHelper instance = null;
    private Context appContext;
    /**
     * The user id recorded when this helper was built; getInstance compares it with the current
     * user.
     */
    private String userId;


    private DBHelper(Context context)
    {
        // Every helper opens the same file, jiangxiaodian_db, at schema version 50, whatever the
        // user.
        super(context, "jiangxiaodian_db", null, 50);
        Logger.logInfo("DBHelper", "Create database or open database");
        appContext = context;
        try
        {
            // Opening here runs onCreate on a fresh install. If the writable open throws,
            // getReadableDatabase is tried instead, and an exception from that call reaches the
            // caller.
            getWritableDatabase();
        }
        catch(Exception exception)
        {
            getReadableDatabase();
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one helper. Example: a helper built for
     * user A is kept while AppUtils still reports A, but a call after it reports B builds and
     * returns a new helper.
     */
    public static synchronized DBHelper getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new DBHelper(context);
            instance.userId = AppUtils.getUserId(context);
        } else
        // a different user gets a fresh helper
        if(!instance.userId.equals(AppUtils.getUserId(context)))
        {
            instance = new DBHelper(context);
            instance.userId = AppUtils.getUserId(context);
        }
        return instance;
    }

    /**
     * Called only when the database file is newly created. Each table has an integer fid and a
     * text id that is its primary key.
     */
    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        Logger.logInfo("DBHelper", "Create table start");
        db.execSQL("Create table tb_usersetdao(fid integer,id text,userset_alivetime integer,userset_clothurl text,userset_died integer,userset_diedtime integer,userset_lasttakehealthyreport integer,userset_lasttime integer,userset_localmodel integer,userset_openid text,userset_openkey text,userset_regist integer,userset_state integer,CONSTRAINT pk_tb_userdao PRIMARY KEY (id))");
        db.execSQL("Create table tb_userdao(fid integer,id text,user_name text,user_nickname text,user_height integer,user_weight integer,user_age integer,user_gender integer,user_bmr integer,user_bloodType text,user_bodyType text,user_headerid integer,user_dressupid integer,CONSTRAINT pk_tb_userdao PRIMARY KEY (id))");
        db.execSQL("Create table tb_recruitinfo(fid integer,id text,recruitInfo_name text,recruitInfo_imageUrl text,recruitInfo_recruitclass integer,recruitInfo_sn text,recruitInfo_weight integer,CONSTRAINT pk_tb_recruitinfo PRIMARY KEY (id))");
        db.execSQL("Create table tb_headerviewinfo(fid integer,id text,headerInfo_name text,headerInfo_gender integer,headerInfo_localImagePath text,CONSTRAINT pk_tb_headerviewinfo PRIMARY KEY (id))");
        db.execSQL("Create table tb_dressup(fid integer,id text,dress_name text,dress_gender integer,dress_localImagePath text,CONSTRAINT pk_tb_dressup PRIMARY KEY (id))");
        db.execSQL("Create table tb_consumables(fid integer,id text,consumablesInfo_name text,consumablesInfo_imageUrl text,consumablesInfo_recruitclass integer,consumablesInfo_sn text,consumablesInfo_wieght integer,CONSTRAINT pk_tb_consumables PRIMARY KEY (id))");
        db.execSQL("Create table tb_bmiupdaterecord(fid integer,id text,bmiUpdaterecord_BMIIndex integer,bmiUpdaterecord_updateDate integer,bmiUpdaterecord_userid text,CONSTRAINT pk_tb_bmiupdaterecord PRIMARY KEY (id))");
        db.execSQL("Create table tb_addminusenegerecord(fid integer,id text,addminusEnergeRecord_recordDate integer,addminusEnergeRecord_addOrMinus integer,addminusEnergeRecord_energeNum integer,addminusEnergeRecord_imageUrl text,addminusEnergeRecord_name text,addminusEnergeRecord_userid text,CONSTRAINT pk_tb_addminusenegerecord PRIMARY KEY (id))");
        Logger.logInfo("DBHelper", "Create table successfully!");
    }

    /**
     * Because the body is empty, an existing database at a lower version is marked as version 50
     * without any change to its schema.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
