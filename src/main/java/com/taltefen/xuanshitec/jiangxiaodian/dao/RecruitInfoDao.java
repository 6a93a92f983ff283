/*
 * Saves RecruitInfo entries as rows of tb_recruitinfo through the database that getDatabase,
 * inherited from BaseDao, returns. insertRecruitInfo first calls queryRecruitInfoById and writes a
 * row only when no stored entry has the same trimmed id. Neither method throws: failures are
 * logged and turned into null for the lookup and -1 for the insert.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltefen.xuanshitec.jiangxiaodian.model.RecruitInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

/**
 * Stores recruit info entries in the table tb_recruitinfo.
 *
 */
public final class RecruitInfoDao extends BaseDao implements RecruitInfoWriter{

    /**
     * Maps the first row whose id equals the argument to a new RecruitInfo, and returns null for a
     * null id, for no match, or on an exception.
     */
    private RecruitInfo queryRecruitInfoById(String id) {
        if (id != null) {
            RecruitInfo recruitInfo = null;
            try {
                // The id is bound as a ? argument rather than pasted into the SQL text.
                Cursor cursor = getDatabase().rawQuery("select * from tb_recruitinfo  where id = ? ", new String[]{id});
                if (cursor.moveToFirst()) {
                    recruitInfo = new RecruitInfo();
                    recruitInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                    recruitInfo.setName(cursor.getString(cursor.getColumnIndex("recruitInfo_name")));
                    recruitInfo.setRecruitClass(cursor.getInt(cursor.getColumnIndex("recruitInfo_recruitclass")));
                    recruitInfo.setWeight(cursor.getFloat(cursor.getColumnIndex("recruitInfo_weight")));
                    recruitInfo.setImageUrl(cursor.getString(cursor.getColumnIndex("recruitInfo_imageUrl")));
                    recruitInfo.setSn(cursor.getString(cursor.getColumnIndex("recruitInfo_sn")));

                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("RecruitInfoDao", "getFileById is fail:" + e.getLocalizedMessage());
            }
            return recruitInfo;
        }
        return null;
    }

    @Override
    public long insertRecruitInfo(final RecruitInfo recruitInfo) {
        long resultId = -1;
        try {
            // A null recruitInfo throws here and the method returns -1. A null id skips the lookup,
            // so the row is inserted.
            RecruitInfo existing = queryRecruitInfoById(recruitInfo.getId());
            // A found entry whose non-null id matches after trimming counts as a duplicate: the
            // insert is skipped and -1 is returned.
            if ((null != existing) && (null != existing.getId())
                    && existing.getId().trim().equals(recruitInfo.getId().trim())) {
                Logger.logError("RecruitInfoDao", "fileDao no need insertFile, id identical");
            } else {
                // Each field goes to its own column, and these names must match those read back in
                // queryRecruitInfoById.
                ContentValues initialValues = new ContentValues();
                initialValues.put("id", recruitInfo.getId());
                initialValues.put("recruitInfo_name", recruitInfo.getName());
                initialValues.put("recruitInfo_recruitclass", recruitInfo.getRecruitClass());
                initialValues.put("recruitInfo_imageUrl", recruitInfo.getImageUrl());
                initialValues.put("recruitInfo_weight", recruitInfo.getWeight());
                initialValues.put("recruitInfo_sn", recruitInfo.getSn());
                // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
                resultId = getDatabase().insert("tb_recruitinfo", null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("RecruitInfoDao", "insertFile fail:" + e.getLocalizedMessage());
        }
        return resultId;
    }




}
