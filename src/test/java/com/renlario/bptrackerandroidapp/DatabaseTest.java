/*
 * Exercises the app's Room database, BpTrackerDataBase, against files on disk. The first test uses
 * the application's own instance: it inserts a reading, lists the tables in sqlite_master, closes
 * the database and reopens "bp_tracker.db" through a new builder to find the reading still there.
 * The other tests create files with plain SQLiteDatabase. A file whose BpRecords table matches
 * TABLE must open with its row intact. Files whose table differs by a column, a type, an added
 * index or a foreign key must fail on their first query with Room's "Expected:" and "Found:"
 * schema message.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.entity.BpRecord;
import roomDb.BpTrackerDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The schema that the tests expect Room to accept as matching the entity; every differing
     * variant below is derived from it by string replacement, so editing it changes every case.
     */
    private static final String TABLE = "CREATE TABLE BpRecords (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "systolic_rate INTEGER, diastolic_rate INTEGER, pulse_rate INTEGER, date INTEGER)";

    private static BpTrackerDataBase open(String name) {
        // Room opens and validates the file only on first access, so schema failures show up at
        // the first DAO query rather than at build.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), BpTrackerDataBase.class, name).build();
    }

    /** A database file made without Room from the given statements, with one reading if asked. */
    private static void fileWithoutRoom(String name, boolean withReading, String... statements) {
        Context context = RuntimeEnvironment.getApplication();
        // getDatabasePath gives the same location that Room uses for a bare name, so open(name)
        // reads the file written here.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        for (String statement : statements) {
            db.execSQL(statement);
        }
        if (withReading) {
            // The reading's values are passed as bound arguments, with the date given as integer
            // milliseconds.
            db.execSQL("INSERT INTO BpRecords (systolic_rate, diastolic_rate, pulse_rate, date) VALUES (?, ?, ?, ?)",
                    new Object[] {125, 82, 66, 1_700_000_000_000L});
        }
        db.close();
    }

    @Test
    public void firstOpenCreatesTheTablesAndReadingsSurviveReopening() {
        BpTracker app = (BpTracker) RuntimeEnvironment.getApplication();
        Date date = new Date(1_700_000_000_000L);
        List<String> tables = AppTestSupport.background(() -> {
            app.database.bpRecordDao().insert(new BpRecord(0, 128, 84, 71, date));
            List<String> names = new ArrayList<>();
            // The raw sqlite_master query also goes through Room's open helper, so it runs inside
            // background like the DAO call.
            try (Cursor cursor = app.database.getOpenHelper().getReadableDatabase()
                    .query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(0));
                }
            }
            return names;
        });
        assertTrue(tables.contains("BpRecords"));
        // The presence of room_master_table shows that Room itself created the file.
        assertTrue(tables.contains("room_master_table"));
        // The app's instance is closed before the reopen, so the reading checked below is read
        // from the file by a fresh connection.
        app.database.close();

        BpTrackerDataBase reopened = open("bp_tracker.db");
        List<BpRecord> records = AppTestSupport.background(() -> reopened.bpRecordDao().getRecordsSince(new Date(0)));
        assertEquals(1, records.size());
        assertEquals(128, (int) records.get(0).systolicRate);
        assertEquals(84, (int) records.get(0).diastolicRate);
        assertEquals(71, (int) records.get(0).pulseRate);
        assertEquals(date, records.get(0).date);
        reopened.close();
    }

    @Test
    public void matchingTableMadeWithoutRoomOpensWithItsRows() {
        fileWithoutRoom("plain.db", true, TABLE);
        BpTrackerDataBase db = open("plain.db");
        List<BpRecord> records = AppTestSupport.background(() -> db.bpRecordDao().getRecordsSince(new Date(0)));
        assertEquals(1, records.size());
        assertEquals(125, (int) records.get(0).systolicRate);
        assertEquals(new Date(1_700_000_000_000L), records.get(0).date);
        db.close();
    }

    @Test
    public void differingTableIsRefusedWithExpectedAndFound() {
        // Each row holds the statements for one file: pulse_rate removed; systolic_rate declared
        // TEXT; the matching table plus an index on date; pulse_rate given a foreign key to an
        // added Owners table.
        String[][] differing = {
                {TABLE.replace(", pulse_rate INTEGER", "")},
                {TABLE.replace("systolic_rate INTEGER", "systolic_rate TEXT")},
                {TABLE, "CREATE INDEX index_date ON BpRecords (date)"},
                {"CREATE TABLE Owners (id INTEGER PRIMARY KEY)",
                        TABLE.replace("pulse_rate INTEGER", "pulse_rate INTEGER REFERENCES Owners (id)")},
        };
        for (int i = 0; i < differing.length; i++) {
            String name = "differing" + i + ".db";
            fileWithoutRoom(name, false, differing[i]);
            BpTrackerDataBase db = open(name);
            try {
                // background wraps Room's exception in an AssertionError whose cause carries the
                // message. The AssertionError thrown by fail has no cause and its message lacks
                // "Expected:", so a file that opens still fails the test at the assertTrue.
                AppTestSupport.background(() -> db.bpRecordDao().getRecordsSince(new Date(0)));
                fail("opened " + String.join("; ", differing[i]));
            } catch (AssertionError e) {
                // String.valueOf turns a null message into "null", so contains cannot throw.
                String message = String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                assertTrue(message, message.contains("Expected:") && message.contains("Found:"));
            }
            // Each database is closed inside the loop, so its connection is released before the
            // next file is opened.
            db.close();
        }
    }
}
