package app.db.dao;

import d.p.c_2;
import d.p.h_2;
import d.r.a.f.f_2;

import app.db.entity.BpRecord;
import app.db.entity.DateConverter;

public final class BpRecordDao_Impl implements BpRecordDao {

    /**
     * Inserts one record inside a transaction. The transaction is marked successful only if
     * binding and executing did not throw. database.c() runs in every case.
     */
    @Override
    public void insert(BpRecord record) {
        this.database.b();
        this.database.a();
        d.r.a.b_2 writableDb = this.database.c.a();
        this.database.d_4.b(writableDb);
        ((d.r.a.f.a) writableDb).b.beginTransaction();
        try {
            c_2<BpRecord> adapter = this.insertionAdapter;
            f_2 statement = adapter.a();
            try {
                // On failure the statement goes back through adapter.a(statement) before the
                // exception propagates, so setTransactionSuccessful is skipped.
                adapter.a(statement, record);
                statement.c.executeInsert();
            } catch (Throwable e) {
                adapter.a(statement);
                throw e;
            }
            // give the shared statement back to the adapter
            if (statement == adapter.c) {
                adapter.a.set(false);
            }
            ((d.r.a.f.a) this.database.c.a()).b.setTransactionSuccessful();
        } finally {
            this.database.c();
        }
    }

    public final h_2 database;

    public final c_2<BpRecord> insertionAdapter;

    public final d.p.b_2<BpRecord> deletionAdapter;

    public final DateConverter converter = new DateConverter();

    public BpRecordDao_Impl(h_2 _db) {
        this.database = _db;
        this.insertionAdapter = new c_2<BpRecord>(_db) {
            @Override
            public String c() {
                // nullif(?, 0) turns id 0 into NULL, so AUTOINCREMENT assigns a fresh id. For
                // example, id 7 is stored as 7, and a second record with id 7 aborts on the
                // primary key.
                return "INSERT OR ABORT INTO `BpRecords` (`id`,`systolic_rate`,`diastolic_rate`,`pulse_rate`,`date`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void a(f_2 statement, BpRecord entity) {
                // Parameter indices 1 to 5 follow the column order in the INSERT. A null field
                // binds SQL NULL.
                statement.b.bindLong(1, entity.id);
                Integer systolicRate = entity.systolicRate;
                if (systolicRate == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindLong(2, systolicRate.intValue());
                }
                Integer diastolicRate = entity.diastolicRate;
                if (diastolicRate == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindLong(3, diastolicRate.intValue());
                }
                Integer pulseRate = entity.pulseRate;
                if (pulseRate == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindLong(4, pulseRate.intValue());
                }
                // A null date binds NULL. Otherwise its millisecond timestamp is bound.
                Long timestamp = BpRecordDao_Impl.this.converter.toTimestamp(entity.date);
                if (timestamp == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindLong(5, timestamp);
                }
            }
        };
        this.deletionAdapter = new d.p.b_2<BpRecord>(_db) {
            @Override
            public String c() {
                return "DELETE FROM `BpRecords` WHERE `id` = ?";
            }
        };
    }

}
