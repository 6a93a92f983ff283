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
     * Reads only the first matching row. Returns null for a null id, no match, or a failed query.
     */
    private RecruitInfo queryRecruitInfoById(String id) {
        if (id != null) {
            RecruitInfo fileRecord = null;
            try {
                // Column names must match the keys written by insertRecruitInfo.
                Cursor cursor = getDatabase().rawQuery("select * from tb_recruitinfo  where id = ? ", new String[]{id});
                if (cursor.moveToFirst()) {
                    fileRecord = new RecruitInfo();
                    fileRecord.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fileRecord.setName(cursor.getString(cursor.getColumnIndex("recruitInfo_name")));
                    fileRecord.setRecruitClass(cursor.getInt(cursor.getColumnIndex("recruitInfo_recruitclass")));
                    fileRecord.setWeight(cursor.getFloat(cursor.getColumnIndex("recruitInfo_weight")));
                    fileRecord.setImageUrl(cursor.getString(cursor.getColumnIndex("recruitInfo_imageUrl")));
                    fileRecord.setSn(cursor.getString(cursor.getColumnIndex("recruitInfo_sn")));

                }
                cursor.close();
            } catch (Exception e) {
                // Errors are logged and swallowed, so callers see null exactly as if no row
                // existed.
                e.printStackTrace();
                Logger.logError("RecruitInfoDao", "getFileById is fail:" + e.getLocalizedMessage());
            }
            return fileRecord;
        }
        return null;
    }

    @Override
    public long insertRecruitInfo(final RecruitInfo fileRecord) {
        long resultId = -1;
        try {
            // A null fileRecord throws here and the method returns -1. A null id skips the lookup,
            // so the row is inserted.
            RecruitInfo persistentfile = queryRecruitInfoById(fileRecord.getId());
            // The query already matched the id exactly, so this holds whenever a stored row with a
            // non-null id exists.
            if ((null != persistentfile) && (null != persistentfile.getId())
                    && persistentfile.getId().trim().equals(fileRecord.getId().trim())) {
                Logger.logError("RecruitInfoDao", "fileDao no need insertFile, id identical");
            } else {
                ContentValues initialValues = new ContentValues();
                initialValues.put("id", fileRecord.getId());
                initialValues.put("recruitInfo_name", fileRecord.getName());
                initialValues.put("recruitInfo_recruitclass", fileRecord.getRecruitClass());
                initialValues.put("recruitInfo_imageUrl", fileRecord.getImageUrl());
                initialValues.put("recruitInfo_weight", fileRecord.getWeight());
                initialValues.put("recruitInfo_sn", fileRecord.getSn());
                // insert returns -1 on a database error, and that value is returned unchanged.
                resultId = getDatabase().insert("tb_recruitinfo", null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("RecruitInfoDao", "insertFile fail:" + e.getLocalizedMessage());
        }
        return resultId;
    }




}
