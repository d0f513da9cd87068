/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for the single
 * BpRecords table. createOpenHelper wraps BpRecordsOpenHelperDelegate in a RoomOpenHelper, which
 * compares the stored schema identity with the given string when the file opens; the delegate then
 * calls onOpen. bpRecordDao builds one DAO on first use and returns it on every later call.
 */
package roomDb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.db.BpRecordsOpenHelperDelegate;
import app.db.dao.BpRecordDao;
import app.db.dao.BpRecordDao_Impl;

public final class BpTrackerDataBase_Impl extends BpTrackerDataBase {
    /**
     * volatile lets the double-checked locking below hand other threads a fully constructed DAO.
     */
    private volatile BpRecordDao bpRecordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration,
                new BpRecordsOpenHelperDelegate(this, 1), "e29bb7e67d8b6bce943cfa6bd7b0be55");
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(openHelper)
                        .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks only the BpRecords table and declares no views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "BpRecords");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, so clearAllTables must run on a background thread.
        assertNotMainThread();
        beginTransaction();
        try {
            // The delete runs inside a transaction, so it takes effect fully or not at all.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `BpRecords`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public BpRecordDao bpRecordDao() {
        if (bpRecordDao == null) {
            synchronized (this) {
                if (bpRecordDao == null) {
                    bpRecordDao = new BpRecordDao_Impl(this);
                }
            }
        }
        return bpRecordDao;
    }

    /** BpRecordsOpenHelperDelegate hands the opened database over here. */
    public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first because internalInitInvalidationTracker sets up change tracking
        // on this connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
