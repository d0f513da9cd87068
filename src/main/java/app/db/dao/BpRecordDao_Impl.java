/*
 * Runs BpRecords inserts and date-filtered reads through Room. insert goes through
 * insertionAdapter inside a transaction. Both read methods share the private query helper, which
 * binds one timestamp, maps each row to a BpRecord and converts dates through the shared
 * DateConverter. The adapters are built in the constructor around the same RoomDatabase that the
 * methods use for transactions and queries.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.entity.BpRecord;
import app.db.entity.DateConverter;

public final class BpRecordDao_Impl implements BpRecordDao {

    /**
     * Inserts one record inside a transaction. The transaction is marked successful only if
     * binding and executing did not throw. database.endTransaction() runs in every case.
     */
    @Override
    public void insert(BpRecord record) {
        // The assertion runs before beginTransaction, so a rejected call never opens a
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // On failure the adapter releases its statement before the exception propagates, so
            // setTransactionSuccessful is skipped.
            this.insertionAdapter.insert(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<BpRecord> getRecordsSince(Date since) {
        // Oldest records come first. The bound is inclusive, so a record stamped exactly at since
        // is returned.
        return query("SELECT * FROM BpRecords WHERE date >= ? ORDER BY date ASC", since);
    }

    @Override
    public List<BpRecord> getRecordsSinceNewestFirst(Date since) {
        // This uses the same filter as getRecordsSince with the order reversed, so the newest
        // records come first.
        return query("SELECT * FROM BpRecords WHERE date >= ? ORDER BY date DESC", since);
    }

    private List<BpRecord> query(String sql, Date since) {
        // The single bind argument matches the one ? in both SQL strings.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        Long timestamp = this.converter.toTimestamp(since);
        // A null since binds NULL, and date >= NULL is never true in SQL, so the result is then an
        // empty list.
        if (timestamp == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, timestamp);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int systolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "systolic_rate");
            int diastolicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "diastolic_rate");
            int pulseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pulse_rate");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            // Rows are appended in cursor order, so the ORDER BY of the SQL carries into the list.
            List<BpRecord> records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The date column is checked for NULL before getLong; a NULL date reaches the
                // BpRecord constructor as null, and the constructor throws.
                Long date = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
                records.add(new BpRecord(cursor.getInt(idIndex), cursor.getInt(systolicIndex),
                        cursor.getInt(diastolicIndex), cursor.getInt(pulseIndex), this.converter.toDate(date)));
            }
            return records;
        } finally {
            // The cursor is closed and the acquired query released even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    public final RoomDatabase database;

    public final EntityInsertionAdapter<BpRecord> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<BpRecord> deletionAdapter;

    /**
     * One converter instance serves both the read path and the insert adapter's bind.
     */
    public final DateConverter converter = new DateConverter();

    public BpRecordDao_Impl(RoomDatabase _db) {
        this.database = _db;
        this.insertionAdapter = new EntityInsertionAdapter<BpRecord>(_db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new record with id 0 gets the next
                // AUTOINCREMENT id. Any other id is inserted as given, and OR ABORT fails the
                // statement if that id already exists.
                return "INSERT OR ABORT INTO `BpRecords` (`id`,`systolic_rate`,`diastolic_rate`,`pulse_rate`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BpRecord entity) {
                // Parameter indexes 1 to 5 follow the column order in createQuery. Nullable fields
                // bind NULL instead of being unboxed.
                statement.bindLong(1, entity.id);
                Integer systolicRate = entity.systolicRate;
                if (systolicRate == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, systolicRate.intValue());
                }
                Integer diastolicRate = entity.diastolicRate;
                if (diastolicRate == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, diastolicRate.intValue());
                }
                Integer pulseRate = entity.pulseRate;
                if (pulseRate == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, pulseRate.intValue());
                }
                Long timestamp = BpRecordDao_Impl.this.converter.toTimestamp(entity.date);
                if (timestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, timestamp);
                }
            }
        };
        // Rows are deleted by primary key only; the record's other fields are ignored.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BpRecord>(_db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `BpRecords` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BpRecord entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }

}
