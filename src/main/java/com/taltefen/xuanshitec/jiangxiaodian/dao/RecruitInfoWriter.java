package com.taltefen.xuanshitec.jiangxiaodian.dao;

import com.taltefen.xuanshitec.jiangxiaodian.model.RecruitInfo;

/**
 * Write side of recruit info storage, bound to its database through DatabaseBindable.
 */
public interface RecruitInfoWriter extends DatabaseBindable {
    /**
     * Inserts the entry into the database unless one with the same id exists.
     *
     * @param recruitInfo the entry to insert.
     * @return the new row id, or -1 if nothing was inserted.
     */
    public long insertRecruitInfo(RecruitInfo recruitInfo);
}
