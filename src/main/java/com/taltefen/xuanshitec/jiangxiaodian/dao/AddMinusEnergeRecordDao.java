/*
 * Stores and reads energy add/minus records in the SQLite table tb_addminusenegerecord and maps
 * each row onto a FileRecord: recordDate goes to createdTime, addOrMinus to state, userid to name,
 * energeNum to size, imageUrl to path and the name column to checksum. Every method uses the
 * handle from BaseDao.getDatabase, so setDatabase must run before any call; DaoManager does this
 * when it hands the object out. Sums are built by walking a cursor in Java. Day filters keep only
 * rows for which AppUtils.compareDays returns 1. Failures are caught, printed and logged, so
 * callers get 0, -1 or null rather than an exception.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The filtered queries below treat rows with addOrMinus 1 as additions and rows with 0 as
 * deductions, and the userid column drives every per-user lookup.
 */
public final class AddMinusEnergeRecordDao extends BaseDao
    implements AddMinusRecordRepository
{

    public AddMinusEnergeRecordDao()
    {
    }

    /**
     * Looks up one row by primary key and copies it into a new FileRecord. Returns null when id is
     * null, when no row matches, or when the query throws. Within this class it is called only by
     * insertAddMinusRecord, to detect an id that already exists.
     */
    private FileRecord findById(String id)
    {
        FileRecord record = null;
        if(id != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where id = ? ", new String[] {
                    id
                });
                // Only the first row is read; id is the table's primary key, so at most one row
                // can match.
                if(cursor.moveToFirst())
                {
                    record = new FileRecord();
                    record.setId(cursor.getString(cursor.getColumnIndex("id")));
                    record.setCreatedTime(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")));
                    record.setState(cursor.getInt(cursor.getColumnIndex("addminusEnergeRecord_addOrMinus")));
                    record.setName(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_userid")));
                    record.setSize(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")));
                    record.setPath(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_imageUrl")));
                    record.setChecksum(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_name")));
                }
                // Reached on both the found and the not-found path, so the cursor is closed before
                // the result is returned.
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return record;
    }

    /**
     * Adds energeNum from every row of the user whose recordDate, checked against date through
     * AppUtils.compareDays, gives 1. addOrMinus is not filtered, so addition rows and deduction
     * rows are summed together. A null userId or a failing query returns 0.
     */
    @Override
    public final long sumEnergeOnDay(long date, String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? ", new String[] {
                    userId
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        // For example, with date 1000 and a row dated 500 the call is
                        // compareDays(500, 1000), and with a row dated 1500 it is
                        // compareDays(1000, 1500).
                        long recordDate = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate"));
                        // the earlier timestamp is always passed first
                        if(AppUtils.compareDays(Math.min(recordDate, date), Math.max(recordDate, date)) == 1)
                            total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Inserts the record unless a row with the same id already exists; a duplicate is only logged
     * and the method returns -1. Otherwise it returns the row id from SQLiteDatabase.insert, which
     * is -1 when the insert fails. An exception, such as one from a null record, also ends in -1.
     */
    public final long insertAddMinusRecord(FileRecord record)
    {
        long rowId = -1L;
        try
        {
            // A null id makes findById return null without querying, so the insert branch runs
            // with a null id.
            FileRecord existing = findById(record.getId());
            // existing is non-null only when a row with exactly this id was found, so this branch
            // is taken for an id that is already stored.
            if(existing != null && existing.getId() != null && existing.getId().trim().equals(record.getId().trim()))
                Logger.logError("AddMinusEnegeRecordDao", "fileDao no need insertFile, id identical");
            else
            {
                // Each field goes back into the column that findById reads it from, so a record
                // survives a write and a read unchanged. The fid column is never set.
                ContentValues values = new ContentValues();
                values.put("id", record.getId());
                values.put("addminusEnergeRecord_recordDate", record.getCreatedTime());
                values.put("addminusEnergeRecord_addOrMinus", record.getState());
                values.put("addminusEnergeRecord_userid", record.getName());
                values.put("addminusEnergeRecord_energeNum", record.getSize());
                values.put("addminusEnergeRecord_imageUrl", record.getPath());
                values.put("addminusEnergeRecord_name", record.getChecksum());
                rowId = getDatabase().insert("tb_addminusenegerecord", null, values);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.logError("AddMinusEnegeRecordDao", "insertFile fail:" + exception.getLocalizedMessage());
        }
        return rowId;
    }

    /**
     * Sums energeNum over the user's addOrMinus = 1 rows for which compareDays(recordDate, current
     * time) returns 1. Example: two passing rows of 30 and 20 plus a failing row of 50 give 50. A
     * null userId or an error gives 0.
     */
    @Override
    public final long sumTodayAdded(String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? and addminusEnergeRecord_addOrMinus=? ", new String[] {
                    userId, "1"
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        // The current time is read again for each row rather than once before the
                        // loop.
                        if(AppUtils.compareDays(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")), Calendar.getInstance().getTimeInMillis()) == 1)
                            total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Same as sumTodayAdded but over addOrMinus = 0 rows. The stored energeNum is added as it is,
     * with no change of sign.
     */
    @Override
    public final long sumTodayMinused(String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? and addminusEnergeRecord_addOrMinus=? ", new String[] {
                    userId, "0"
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        if(AppUtils.compareDays(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")), Calendar.getInstance().getTimeInMillis()) == 1)
                            total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Removes every row for the user in one statement. A null userId does nothing, and errors are
     * only logged, so the caller cannot tell whether any rows were removed.
     */
    @Override
    public final void deleteByUserId(String userId)
    {
        if(userId != null)
            try
            {
                getDatabase().execSQL("delete from tb_addminusenegerecord where addminusEnergeRecord_userid = ?", new String[] {
                    userId
                });
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "deleteFile is fail:" + exception.getLocalizedMessage());
            }
    }

    /**
     * Returns up to 20 addition rows (addOrMinus '1') of the user whose imageUrl is neither NULL
     * nor empty, one row per distinct name value, newest recordDate first. A null userId gives an
     * empty list, but no match or an error gives null, so callers must handle both.
     */
    @Override
    public final List<FileRecord> queryAddRecords(String userId)
    {
        List<FileRecord> records = new ArrayList<FileRecord>();
        if(userId == null)
            return records;
        try
        {
            // In "limit 0,20", 0 is the offset and 20 the row count. Grouping happens before
            // ordering, so the sort is over one row per name.
            Cursor cursor = getDatabase().rawQuery("select  * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? AND addminusEnergeRecord_addOrMinus='1' AND NOT addminusEnergeRecord_imageUrl=''  group by addminusEnergeRecord_name  order by addminusEnergeRecord_recordDate DESC  limit 0,20   ", new String[] {
                userId
            });
            // no matching rows gives null rather than an empty list
            if(!cursor.moveToFirst())
            {
                cursor.close();
                return null;
            }
            do
            {
                // A fresh FileRecord for each row, filled with the same column mapping as
                // findById.
                FileRecord record = new FileRecord();
                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setCreatedTime(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")));
                record.setState(cursor.getInt(cursor.getColumnIndex("addminusEnergeRecord_addOrMinus")));
                record.setName(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_userid")));
                record.setSize(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")));
                record.setPath(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_imageUrl")));
                record.setChecksum(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_name")));
                records.add(record);
            } while(cursor.moveToNext());
            cursor.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            return null;
        }
        return records;
    }

    /**
     * Does the same as queryAddRecords for deduction rows (addOrMinus '0'): the same 20-row limit,
     * grouping and ordering, and the same empty-list versus null results.
     */
    @Override
    public final List<FileRecord> queryMinusRecords(String userId)
    {
        List<FileRecord> records = new ArrayList<FileRecord>();
        if(userId == null)
            return records;
        try
        {
            Cursor cursor = getDatabase().rawQuery("select  * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? AND addminusEnergeRecord_addOrMinus='0' AND  NOT addminusEnergeRecord_imageUrl=''  group by addminusEnergeRecord_name  order by addminusEnergeRecord_recordDate DESC  limit 0,20   ", new String[] {
                userId
            });
            // no matching rows gives null rather than an empty list
            if(!cursor.moveToFirst())
            {
                cursor.close();
                return null;
            }
            do
            {
                FileRecord record = new FileRecord();
                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setCreatedTime(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")));
                record.setState(cursor.getInt(cursor.getColumnIndex("addminusEnergeRecord_addOrMinus")));
                record.setName(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_userid")));
                record.setSize(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")));
                record.setPath(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_imageUrl")));
                record.setChecksum(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_name")));
                records.add(record);
            } while(cursor.moveToNext());
            cursor.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            return null;
        }
        return records;
    }

    /**
     * Adds energeNum over every row of the user, whatever its addOrMinus or date; for example,
     * rows of 40 and 15 give 55. It is not declared in AddMinusRecordRepository, so it can be
     * called only through the concrete class.
     */
    public final long sumTotalEnerge(String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? ", new String[] {
                    userId
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Lifetime total of the user's addition rows (addOrMinus 1), with no date check; rows of 10,
     * 25 and 5 give 40. A null userId or an error returns 0.
     */
    public final long sumTotalAdded(String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? and addminusEnergeRecord_addOrMinus=? ", new String[] {
                    userId, "1"
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Lifetime total of the user's deduction rows (addOrMinus 0), built the same way as
     * sumTotalAdded, with amounts added as stored.
     */
    public final long sumTotalMinused(String userId)
    {
        long total = 0L;
        if(userId != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? and addminusEnergeRecord_addOrMinus=? ", new String[] {
                    userId, "0"
                });
                if(cursor.moveToFirst())
                {
                    do
                    {
                        total = cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")) + total;
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return total;
    }

    /**
     * Returns the user's newest addition row with a non-null, non-empty imageUrl, using the same
     * grouping as queryAddRecords but "limit 0,1". Returns null for a null userId, for no match,
     * or for an error.
     */
    @Override
    public final FileRecord findLatestAdd(String userId)
    {
        if(userId == null)
            return null;
        FileRecord record = null;
        try
        {
            Cursor cursor = getDatabase().rawQuery("select  * from tb_addminusenegerecord  where addminusEnergeRecord_userid = ? AND  addminusEnergeRecord_addOrMinus=?  AND  NOT addminusEnergeRecord_imageUrl=''  group by addminusEnergeRecord_name  order by addminusEnergeRecord_recordDate DESC  limit 0,1   ", new String[] {
                userId, "1"
            });
            if(!cursor.moveToFirst())
            {
                cursor.close();
                return null;
            }
            // With a limit of 1 the loop body runs once, and record keeps that row.
            do
            {
                record = new FileRecord();
                record.setId(cursor.getString(cursor.getColumnIndex("id")));
                record.setCreatedTime(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_recordDate")));
                record.setState(cursor.getInt(cursor.getColumnIndex("addminusEnergeRecord_addOrMinus")));
                record.setName(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_userid")));
                record.setSize(cursor.getLong(cursor.getColumnIndex("addminusEnergeRecord_energeNum")));
                record.setPath(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_imageUrl")));
                record.setChecksum(cursor.getString(cursor.getColumnIndex("addminusEnergeRecord_name")));
            } while(cursor.moveToNext());
            cursor.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.logError("AddMinusEnegeRecordDao", "getFileById is fail:" + exception.getLocalizedMessage());
            return null;
        }
        return record;
    }
}
