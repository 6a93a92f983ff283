/*
 * Contract for inserting consumable entries into a database bound through DatabaseBindable.
 */
package com.taltefen.xuanshitec.jiangxiaodian.dao;

import com.taltefen.xuanshitec.jiangxiaodian.model.SortableEntry;

public interface ConsumablesInfoRepository
    extends DatabaseBindable
{

    long insertConsumable(SortableEntry entry);
}
