package com.taltefen.xuanshitec.jiangxiaodian.dao;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;

import java.util.List;

/**
 * DAO contract for the energy add and minus records of one user. An implementation must be given a
 * database before use.
 */
public interface AddMinusRecordRepository
    extends DatabaseBindable
{

    public abstract long sumEnergeOnDay(long date, String userId);

    public abstract long sumTodayAdded(String userId);

    public abstract long sumTodayMinused(String userId);

    public abstract void deleteByUserId(String userId);

    public abstract List<FileRecord> queryAddRecords(String userId);

    public abstract List<FileRecord> queryMinusRecords(String userId);

    public abstract FileRecord findLatestAdd(String userId);

    public abstract long insertAddMinusRecord(FileRecord record);

    public abstract long sumTotalAdded(String userId);

    public abstract long sumTotalMinused(String userId);
}
