/*
 * Contract for per-user energy add/minus records, bound to a SQLite database through
 * DatabaseBindable: insertion, deletion, daily and lifetime sums, and the latest or recent
 * addition and deduction entries.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;

import java.util.List;

public interface AddMinusRecordRepository
    extends DatabaseBindable
{

    long sumEnergeOnDay(long date, String userId);

    long sumTodayAdded(String userId);

    long sumTodayMinused(String userId);

    void deleteByUserId(String userId);

    List<FileRecord> queryAddRecords(String userId);

    List<FileRecord> queryMinusRecords(String userId);

    FileRecord findLatestAdd(String userId);

    long insertAddMinusRecord(FileRecord record);

    long sumTotalAdded(String userId);

    long sumTotalMinused(String userId);
}
