package app.db;

import android.database.Cursor;

import d.p.i_2;
import d.p.n.c_2;
import d.r.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import roomDb.BpTrackerDataBase_Impl;

/**
 * Creates the BpRecords table and checks whether the table on disk matches the schema this code
 * expects.
 */
public class BpRecordsOpenHelperDelegate extends i_2.a {

    /**
     * IF NOT EXISTS lets this run against an existing file. The fixed row id 42 with INSERT OR
     * REPLACE keeps exactly one identity hash row.
     */
    @Override
    public void a(b_2 db) {
        ((d.r.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS `BpRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `systolic_rate` INTEGER, `diastolic_rate` INTEGER, `pulse_rate` INTEGER, `date` INTEGER)");
        ((d.r.a.f.a) db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((d.r.a.f.a) db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e29bb7e67d8b6bce943cfa6bd7b0be55')");
    }

    @Override
    public i_2.b_2 b(b_2 db) {
        HashMap<String, c_2.a> columns = new HashMap<>(5);
        // Only id is NOT NULL, at primary key position 1. The other four columns allow NULL.
        columns.put("id", new c_2.a("id", "INTEGER", true, 1, null, 1));
        columns.put("systolic_rate", new c_2.a("systolic_rate", "INTEGER", false, 0, null, 1));
        columns.put("diastolic_rate", new c_2.a("diastolic_rate", "INTEGER", false, 0, null, 1));
        columns.put("pulse_rate", new c_2.a("pulse_rate", "INTEGER", false, 0, null, 1));
        columns.put("date", new c_2.a("date", "INTEGER", false, 0, null, 1));
        c_2 expected = new c_2("BpRecords", columns, new HashSet<c_2.b_2>(0), new HashSet<c_2.d_2>(0));
        d.r.a.f.a sqlDb = (d.r.a.f.a) db;

        // read the table as it exists on disk
        Cursor cursor = sqlDb.a("PRAGMA table_info(`BpRecords`)");
        HashMap<String, c_2.a> existingColumns = new HashMap<>();
        try {
            // With no result columns, existingColumns stays empty and cannot match the expected
            // columns.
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
                    existingColumns.put(name, new c_2.a(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
            }
        } finally {
            cursor.close();
        }

        HashSet<c_2.b_2> foreignKeys = new HashSet<>();
        cursor = sqlDb.a("PRAGMA foreign_key_list(`BpRecords`)");
        try {
            int idIndex = cursor.getColumnIndex("id");
            int seqIndex = cursor.getColumnIndex("seq");
            int tableIndex = cursor.getColumnIndex("table");
            int onDeleteIndex = cursor.getColumnIndex("on_delete");
            int onUpdateIndex = cursor.getColumnIndex("on_update");
            List<c_2.c_3> mappings = c_2.a(cursor);
            int count = cursor.getCount();
            for (int position = 0; position < count; position++) {
                cursor.moveToPosition(position);
                // A row with seq above 0 continues a multi-column key. Each key is built once from
                // its seq 0 row, collecting every mapping with the same id.
                if (cursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = cursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<>();
                ArrayList<String> toColumns = new ArrayList<>();
                for (c_2.c_3 mapping : mappings) {
                    if (mapping.b == id) {
                        fromColumns.add(mapping.d);
                        toColumns.add(mapping.e);
                    }
                }
                foreignKeys.add(new c_2.b_2(cursor.getString(tableIndex), cursor.getString(onDeleteIndex),
                        cursor.getString(onUpdateIndex), fromColumns, toColumns));
            }
        } finally {
            cursor.close();
        }

        HashSet<c_2.d_2> indices;
        Cursor indexCursor = sqlDb.a("PRAGMA index_list(`BpRecords`)");
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                indices = null;
            } else {
                indices = new HashSet<>();
                while (indexCursor.moveToNext()) {
                    // only indices created with CREATE INDEX are compared
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    c_2.d_2 index = c_2.a(sqlDb, indexCursor.getString(nameIndex),
                            indexCursor.getInt(uniqueIndex) == 1);
                    // One index that cannot be read makes the whole index set null and ends the
                    // scan.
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

        c_2 found = new c_2("BpRecords", existingColumns, foreignKeys, indices);
        if (expected.equals(found))
            return new i_2.b_2(true, (String) null);
        // The message lists the expected description first, then the found one.
        return new i_2.b_2(false, "BpRecords(roomDb.entities.BpRecords).\n Expected:\n" + expected + "\n Found:\n" + found);
    }


    /**
     * version is passed to the superclass.
     */
    public BpRecordsOpenHelperDelegate(BpTrackerDataBase_Impl models, int version) {
        super(version);
        this.database = models;
    }

    public final BpTrackerDataBase_Impl database;
}
