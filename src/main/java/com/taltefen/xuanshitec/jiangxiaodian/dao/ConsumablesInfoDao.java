/*
 * Writes consumable entries into tb_consumables and maps SortableEntry fields onto columns: label
 * goes to name, rank to recruitclass, score to wieght, iconUrl to imageUrl and remark to sn. Like
 * the other stores it uses the database bound through BaseDao.setDatabase. Before inserting, it
 * reads the row back by id, so an id that already exists is logged and skipped rather than
 * inserted again.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.taltefen.xuanshitec.jiangxiaodian.model.SortableEntry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Logger;

public final class ConsumablesInfoDao extends BaseDao
    implements ConsumablesInfoRepository
{

    public ConsumablesInfoDao()
    {
    }

    /**
     * Returns the row with exactly this id as a SortableEntry, or null when id is null, when no
     * row matches, or when the query fails.
     */
    private SortableEntry findById(String id)
    {
        SortableEntry entry = null;
        if(id != null)
            try
            {
                Cursor cursor = getDatabase().rawQuery("select * from tb_consumables  where id = ? ", new String[] {
                    id
                });
                if(cursor.moveToFirst())
                {
                    entry = new SortableEntry();
                    entry.setId(cursor.getString(cursor.getColumnIndex("id")));
                    entry.setLabel(cursor.getString(cursor.getColumnIndex("consumablesInfo_name")));
                    entry.setRank(cursor.getInt(cursor.getColumnIndex("consumablesInfo_recruitclass")));
                    entry.setScore(cursor.getFloat(cursor.getColumnIndex("consumablesInfo_wieght")));
                    entry.setIconUrl(cursor.getString(cursor.getColumnIndex("consumablesInfo_imageUrl")));
                    entry.setRemark(cursor.getString(cursor.getColumnIndex("consumablesInfo_sn")));
                }
                cursor.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                Logger.logError("ConsumablesInfoDao", "getFileById is fail:" + exception.getLocalizedMessage());
            }
        return entry;
    }

    /**
     * Returns the new row id, or -1 when the id already exists, when the insert fails, or when an
     * exception is caught (for example, from a null entry).
     */
    @Override
    public final long insertConsumable(SortableEntry entry)
    {
        long rowId = -1L;
        try
        {
            SortableEntry existing = findById(entry.getId());
            if(existing != null && existing.getId() != null && existing.getId().trim().equals(entry.getId().trim()))
                Logger.logError("ConsumablesInfoDao", "fileDao no need insertFile, id identical");
            else
            {
                // The columns written here are the same ones findById reads back; fid is never
                // written.
                ContentValues values = new ContentValues();
                values.put("id", entry.getId());
                values.put("consumablesInfo_name", entry.getLabel());
                values.put("consumablesInfo_recruitclass", entry.getRank());
                values.put("consumablesInfo_wieght", entry.getScore());
                values.put("consumablesInfo_imageUrl", entry.getIconUrl());
                values.put("consumablesInfo_sn", entry.getRemark());
                rowId = getDatabase().insert("tb_consumables", null, values);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Logger.logError("ConsumablesInfoDao", "insertFile fail:" + exception.getLocalizedMessage());
        }
        return rowId;
    }
}
