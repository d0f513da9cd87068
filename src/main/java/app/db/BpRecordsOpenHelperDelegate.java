package app.db;

import android.database.Cursor;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import roomDb.BpTrackerDataBase_Impl;

public class BpRecordsOpenHelperDelegate extends RoomOpenHelper.Delegate {

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS means running this on a database that already has the table leaves it and
        // its rows untouched; AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BpRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `systolic_rate` INTEGER, `diastolic_rate` INTEGER, `pulse_rate` INTEGER, `date` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with id 42 and overwrites an earlier hash instead of
        // failing on the primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e29bb7e67d8b6bce943cfa6bd7b0be55')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Only id is non-null, and it sits at primary key position 1. The other four columns are
        // nullable, have position 0 because they are outside the key, and have no default. The
        // capacity of 5 matches the five entries.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("systolic_rate", new TableInfo.Column("systolic_rate", "INTEGER", false, 0, null, 1));
        columns.put("diastolic_rate", new TableInfo.Column("diastolic_rate", "INTEGER", false, 0, null, 1));
        columns.put("pulse_rate", new TableInfo.Column("pulse_rate", "INTEGER", false, 0, null, 1));
        columns.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, 1));
        // The foreign key and index sets are empty, so the table is expected to have neither.
        TableInfo expected = new TableInfo("BpRecords", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));

        // read the table as it exists on disk
        Cursor cursor = db.query("PRAGMA table_info(`BpRecords`)");
        HashMap<String, TableInfo.Column> existingColumns = new HashMap<>();
        try {
            if (cursor.getColumnCount() > 0) {
                int nameIndex = cursor.getColumnIndex("name");
                int typeIndex = cursor.getColumnIndex("type");
                int notNullIndex = cursor.getColumnIndex("notnull");
                int pkIndex = cursor.getColumnIndex("pk");
                int defaultIndex = cursor.getColumnIndex("dflt_value");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex);
                    String type = cursor.getString(typeIndex);
                    boolean notNull = cursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = cursor.getInt(pkIndex);
                    String defaultValue = cursor.getString(defaultIndex);
                    existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            cursor.close();
        }

        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>();
        cursor = db.query("PRAGMA foreign_key_list(`BpRecords`)");
        try {
            int idIndex = cursor.getColumnIndex("id");
            int seqIndex = cursor.getColumnIndex("seq");
            int tableIndex = cursor.getColumnIndex("table");
            int onDeleteIndex = cursor.getColumnIndex("on_delete");
            int onUpdateIndex = cursor.getColumnIndex("on_update");
            // The helper walks this cursor to its end with moveToNext, so it must run first; the
            // loop below then jumps back with moveToPosition.
            List<ForeignKeyWithSequence> mappings = readForeignKeyFieldMappings(cursor);
            int count = cursor.getCount();
            for (int position = 0; position < count; position++) {
                cursor.moveToPosition(position);
                // A key gets one row per column, with seq 0, 1 and so on. Keeping only the seq 0
                // row yields one ForeignKey per id. For example, a two-column key with id 0 has
                // rows seq 0 and 1, giving one ForeignKey whose from and to lists come from the
                // sorted mappings in seq order.
                if (cursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = cursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<>();
                ArrayList<String> toColumns = new ArrayList<>();
                for (ForeignKeyWithSequence mapping : mappings) {
                    if (mapping.id == id) {
                        fromColumns.add(mapping.from);
                        toColumns.add(mapping.to);
                    }
                }
                foreignKeys.add(new TableInfo.ForeignKey(cursor.getString(tableIndex), cursor.getString(onDeleteIndex),
                        cursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            cursor.close();
        }

        HashSet<TableInfo.Index> indices;
        Cursor indexCursor = db.query("PRAGMA index_list(`BpRecords`)");
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            // If index_list lacks any needed column, indices is set to null rather than an empty
            // set, as also happens below when one index cannot be read.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indices = null;
            } else {
                indices = new HashSet<>();
                while (indexCursor.moveToNext()) {
                    // only indices created with CREATE INDEX are compared
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    TableInfo.Index index = readIndex(db, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    // One unreadable index discards the whole set: indices becomes null, and the
                    // remaining rows are not read.
                    if (index == null) {
                        indices = null;
                        break;
                    }
                    indices.add(index);
                }
            }
        } finally {
            indexCursor.close();
        }

        TableInfo found = new TableInfo("BpRecords", existingColumns, foreignKeys, indices);
        // On a mismatch, the message prints both TableInfo values so the differing columns, keys
        // or indices can be compared side by side.
        if (expected.equals(found))
            return new RoomOpenHelper.ValidationResult(true, null);
        return new RoomOpenHelper.ValidationResult(false, "BpRecords(roomDb.entities.BpRecords).\n Expected:\n" + expected + "\n Found:\n" + found);
    }


    /**
     * version goes to RoomOpenHelper.Delegate; database is kept only for onOpen.
     */
    public BpRecordsOpenHelperDelegate(BpTrackerDataBase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    public final BpTrackerDataBase_Impl database;

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `BpRecords`");
    }

    /**
     * Nothing extra runs after the tables are created.
     */
    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpen(db);
    }

    /** One row of PRAGMA foreign_key_list: a from column and the column it refers to. */
    private static final class ForeignKeyWithSequence implements Comparable<ForeignKeyWithSequence> {
        final int id;
        final int sequence;
        final String from;
        final String to;

        ForeignKeyWithSequence(int id, int sequence, String from, String to) {
            this.id = id;
            this.sequence = sequence;
            this.from = from;
            this.to = to;
        }

        @Override
        public int compareTo(ForeignKeyWithSequence other) {
            // Ordering by id, then sequence, groups each key's columns together in column order,
            // e.g. (0,1) comes after (0,0) and before (1,0).
            int byId = Integer.compare(id, other.id);
            return byId != 0 ? byId : Integer.compare(sequence, other.sequence);
        }
    }

    /** The column mappings of every foreign key in the cursor, ordered by key id, then seq. */
    private static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        int seqIndex = cursor.getColumnIndex("seq");
        int fromIndex = cursor.getColumnIndex("from");
        int toIndex = cursor.getColumnIndex("to");
        List<ForeignKeyWithSequence> mappings = new ArrayList<>();
        while (cursor.moveToNext()) {
            mappings.add(new ForeignKeyWithSequence(cursor.getInt(idIndex), cursor.getInt(seqIndex),
                    cursor.getString(fromIndex), cursor.getString(toIndex)));
        }
        Collections.sort(mappings);
        return mappings;
    }

    /** The index with its key columns in order, or null when PRAGMA index_xinfo can't be read. */
    private static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
        Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)");
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int keyIndex = cursor.getColumnIndex("key");
            // A null return makes onValidateSchema drop the whole index set.
            if (nameIndex == -1 || keyIndex == -1) {
                return null;
            }
            List<String> columns = new ArrayList<>();
            // rows come in seqno order; only key columns belong to the index
            while (cursor.moveToNext()) {
                // index_xinfo also lists auxiliary columns such as the rowid with key 0; only rows
                // with key 1 are kept.
                if (cursor.getInt(keyIndex) == 1) {
                    columns.add(cursor.getString(nameIndex));
                }
            }
            return new TableInfo.Index(name, unique, columns);
        } finally {
            cursor.close();
        }
    }
}
