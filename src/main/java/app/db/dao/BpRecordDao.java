/*
 * insert writes one reading. The two queries return the same rows from a start date and differ
 * only in sort order.
 */
package app.db.dao;

import java.util.Date;
import java.util.List;

import app.db.entity.BpRecord;

/**
 * Access to the BpRecords table; BpRecordDao_Impl implements it.
 */
public interface BpRecordDao {
    void insert(BpRecord record);

    /** Readings dated on or after since, oldest first. */
    List<BpRecord> getRecordsSince(Date since);

    /** Readings dated on or after since, newest first. */
    List<BpRecord> getRecordsSinceNewestFirst(Date since);
}
