package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

/**
 * Stores user entries in the table tb_userdao.
 *
 */
public final class UserDao extends BaseDao implements UserReader {
    /**
     * Inserts the user unless a row with the same id exists. Returns the new row id, or -1 when
     * skipped, when fileRecord is null, or on any error.
     */
    public long insertUser(final UserInfo fileRecord) {
        long resultId = -1;
        try {
            // A null id skips the lookup, so the row is inserted regardless.
            UserInfo persistentfile = queryUserById(fileRecord.getId());
            // The query matched the id exactly, so this holds whenever a stored row has a non-null
            // id.
            if ((null != persistentfile) && (null != persistentfile.getId())
                    && persistentfile.getId().trim().equals(fileRecord.getId().trim())) {
                Logger.logError("UserDao", "fileDao no need insertFile, id identical");
            } else {
                ContentValues initialValues = new ContentValues();
                // Each key must match the column read back in queryUserById.
                initialValues.put("id", fileRecord.getId());
                initialValues.put("user_name", fileRecord.getName());
                initialValues.put("user_nickname", fileRecord.getNickname());
                initialValues.put("user_height", fileRecord.getHeight());
                initialValues.put("user_weight", fileRecord.getWeight());
                initialValues.put("user_age", fileRecord.getAge());
                initialValues.put("user_gender", fileRecord.getGender());
                initialValues.put("user_dressupid", fileRecord.getDressUpId());
                initialValues.put("user_headerid", fileRecord.getHeaderId());
                initialValues.put("user_bmr", fileRecord.getBmr());
                initialValues.put("user_bodyType", fileRecord.getBodyType());
                initialValues.put("user_bloodType", fileRecord.getBloodType());
                resultId = getDatabase().insert("tb_userdao", null, initialValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("UserDao", "insertFile fail:" + e.getLocalizedMessage());
        }
        return resultId;
    }

    @Override
    public UserInfo queryUserById(String id) {
        if (id != null) {
            UserInfo fileRecord = null;
            try {
                Cursor cursor = getDatabase().rawQuery("select * from tb_userdao  where id = ? ", new String[]{id});
                if (cursor.moveToFirst()) {
                    fileRecord = new UserInfo();
                    fileRecord.setId(cursor.getString(cursor.getColumnIndex("id")));
                    fileRecord.setName(cursor.getString(cursor.getColumnIndex("user_name")));
                    fileRecord.setNickname(cursor.getString(cursor.getColumnIndex("user_nickname")));
                    // Height and weight are read as float, and age and gender as int, matching how
                    // insertUser stores them.
                    fileRecord.setHeight(cursor.getFloat(cursor.getColumnIndex("user_height")));
                    fileRecord.setWeight(cursor.getFloat(cursor.getColumnIndex("user_weight")));
                    fileRecord.setAge(cursor.getInt(cursor.getColumnIndex("user_age")));
                    fileRecord.setGender(cursor.getInt(cursor.getColumnIndex("user_gender")));
                    fileRecord.setDressUpId(cursor.getString(cursor.getColumnIndex("user_dressupid")));
                    fileRecord.setHeaderId(cursor.getString(cursor.getColumnIndex("user_headerid")));
                    fileRecord.setBmr(cursor.getString(cursor.getColumnIndex("user_bmr")));
                    fileRecord.setBloodType(cursor.getString(cursor.getColumnIndex("user_bloodType")));
                    fileRecord.setBodyType(cursor.getString(cursor.getColumnIndex("user_bodyType")));

                }
                cursor.close();
            } catch (Exception e) {
                // A failed query is logged and returns null, the same result as a missing user.
                e.printStackTrace();
                Logger.logError("UserDao", "getFileById is fail:" + e.getLocalizedMessage());
            }
            return fileRecord;
        }
        return null;
    }

}
