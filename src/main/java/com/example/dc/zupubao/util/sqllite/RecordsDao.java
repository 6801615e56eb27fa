/*
 * Stores search queries in a one-table SQLite database, keeping names unique by deleting before
 * inserting, and reads them back ordered by id, optionally filtered by a substring.
 */
package com.example.dc.zupubao.util.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop search history in a local SQLite table, oldest first; a query searched again moves to
 * the end.
 */
public class RecordsDao {

    private static final String TABLE = "records";
    private final SQLiteOpenHelper helper;

    public RecordsDao(Context context) {
        helper = new SQLiteOpenHelper(context, "search_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT never reuses an id, so ordering by id follows the order of each
                // query's latest search.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addRecords(String record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removing the old row first keeps one row per query and gives it a new, highest id.
        db.delete(TABLE, "name = ?", new String[]{record});
        ContentValues values = new ContentValues();
        values.put("name", record);
        db.insert(TABLE, null, values);
    }

    public List<String> getRecordsList() {
        // An empty text makes the pattern %%, which matches every name.
        return querySimlarRecord("");
    }

    /** The records containing text, oldest first ("" gives all). */
    public List<String> querySimlarRecord(String text) {
        List<String> records = new ArrayList<>();
        // The try block closes the cursor even when reading fails.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name"}, "name LIKE ?",
                new String[]{"%" + text + "%"}, null, null, "id")) {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        }
        return records;
    }

    public void delete(String record) {
        helper.getWritableDatabase().delete(TABLE, "name = ?", new String[]{record});
    }

    public void deleteAllRecords() {
        // With no where clause, every row is deleted.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
