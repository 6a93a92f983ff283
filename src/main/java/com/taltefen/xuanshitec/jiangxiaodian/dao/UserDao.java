/*
 * Saves and loads UserInfo entries as rows of tb_userdao through getDatabase from BaseDao.
 * insertUser checks queryUserById first and writes a row only when no entry with the same trimmed
 * id exists. queryUserById maps the first matching row back to a UserInfo. Errors are logged, not
 * thrown, and show up as -1 or null.
 */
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
     * skipped, when user is null, or on any error.
     */
    public long insertUser(final UserInfo user) {
        long resultId = -1;
        try {
            // A null user throws here and is caught, giving -1. A null id makes the lookup return
            // null, so the row is inserted.
            UserInfo existing = queryUserById(user.getId());
            // A match needs a non-null stored id that equals the new one after trimming both, and
            // then nothing is written.
            if ((null != existing) && (null != existing.getId())
                    && existing.getId().trim().equals(user.getId().trim())) {
                Logger.logError("UserDao", "fileDao no need insertFile, id identical");
            } else {
                // Each column name here must match the one queryUserById reads for the same field.
                ContentValues initialValues = new ContentValues();
                initialValues.put("id", user.getId());
                initialValues.put("user_name", user.getName());
                initialValues.put("user_nickname", user.getNickname());
                initialValues.put("user_height", user.getHeight());
                initialValues.put("user_weight", user.getWeight());
                initialValues.put("user_age", user.getAge());
                initialValues.put("user_gender", user.getGender());
                initialValues.put("user_dressupid", user.getDressUpId());
                initialValues.put("user_headerid", user.getHeaderId());
                initialValues.put("user_bmr", user.getBmr());
                initialValues.put("user_bodyType", user.getBodyType());
                initialValues.put("user_bloodType", user.getBloodType());
                // insert returns the new row id, or -1 when SQLite rejects the row.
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
            UserInfo user = null;
            try {
                // The id is passed as a bound ? argument, so its characters never alter the SQL.
                Cursor cursor = getDatabase().rawQuery("select * from tb_userdao  where id = ? ", new String[]{id});
                if (cursor.moveToFirst()) {
                    user = new UserInfo();
                    user.setId(cursor.getString(cursor.getColumnIndex("id")));
                    user.setName(cursor.getString(cursor.getColumnIndex("user_name")));
                    user.setNickname(cursor.getString(cursor.getColumnIndex("user_nickname")));
                    // Height and weight come back as floats and age and gender as ints, matching
                    // the types insertUser put.
                    user.setHeight(cursor.getFloat(cursor.getColumnIndex("user_height")));
                    user.setWeight(cursor.getFloat(cursor.getColumnIndex("user_weight")));
                    user.setAge(cursor.getInt(cursor.getColumnIndex("user_age")));
                    user.setGender(cursor.getInt(cursor.getColumnIndex("user_gender")));
                    user.setDressUpId(cursor.getString(cursor.getColumnIndex("user_dressupid")));
                    user.setHeaderId(cursor.getString(cursor.getColumnIndex("user_headerid")));
                    user.setBmr(cursor.getString(cursor.getColumnIndex("user_bmr")));
                    user.setBloodType(cursor.getString(cursor.getColumnIndex("user_bloodType")));
                    user.setBodyType(cursor.getString(cursor.getColumnIndex("user_bodyType")));

                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("UserDao", "getFileById is fail:" + e.getLocalizedMessage());
            }
            return user;
        }
        return null;
    }

}
