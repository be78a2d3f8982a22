/*
 * Shares one SQLiteOpenHelper per process, created on the first getSaver call from the application
 * context. Events are appended as JSON text tagged with a key, then read back oldest first in
 * batches. The row ids of each batch go into a list the caller passes, and those rows can then be
 * removed by id. The kv table holds one value per key, overwritten on each put.
 */
package com.alvilin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite store of the analytics tasks: active events in table "event", ad events in table
 * "ad", each row tagged with the key it was saved under, and plain values in table "kv".
 */
public class EventStore {
    /**
     * volatile for the double-checked creation in getSaver.
     */
    private static volatile SqLiteSaver saver;

    public static SqLiteSaver getSaver(Context context) {
        if (saver == null) {
            synchronized (EventStore.class) {
                if (saver == null) {
                    // The application context keeps the helper from holding on to whichever
                    // Activity or Service asked first.
                    saver = new SqLiteSaver(context.getApplicationContext());
                }
            }
        }
        return saver;
    }

    public static class SqLiteSaver extends SQLiteOpenHelper {
        private static final String DB_NAME = "anay_stat_events.db";
        private static final String TABLE_EVENT = "event";
        private static final String TABLE_AD = "ad";
        private static final String TABLE_KV = "kv";

        SqLiteSaver(Context context) {
            // Schema version 1; onUpgrade does nothing, so a raised version would keep the
            // existing tables as they are.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_EVENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ekey TEXT, data TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_AD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, ekey TEXT, data TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_KV + " (k TEXT PRIMARY KEY, v TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * The stored value, or null when there is none.
         */
        public String getValue(String key) {
            // try-with-resources closes the cursor on every path.
            try (Cursor c = getReadableDatabase().query(TABLE_KV, new String[]{"v"}, "k = ?", new String[]{key}, null, null, null)) {
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }

        public void putValue(String key, String value) {
            ContentValues values = new ContentValues();
            values.put("k", key);
            values.put("v", value);
            // CONFLICT_REPLACE turns a second put for the same key into an overwrite.
            getWritableDatabase().insertWithOnConflict(TABLE_KV, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void saveEvent(String json, String key) {
            save(TABLE_EVENT, json, key);
        }

        public void saveAdEvent(String json, String key) {
            save(TABLE_AD, json, key);
        }

        /**
         * The oldest events saved under the key, at most limit of them; their row ids are added
         * to ids.
         */
        public List<String> queryEvents(int limit, List<Long> ids, String key) {
            return query(TABLE_EVENT, limit, ids, key);
        }

        /**
         * As queryEvents, for ad events; a null key takes ad events of every key.
         */
        public List<String> queryAdEvents(int limit, List<Long> ids, String key) {
            return query(TABLE_AD, limit, ids, key);
        }

        /**
         * The table comes from the caller. For ids [4, 7] the clause becomes _id IN (?,?) with the
         * arguments "4" and "7".
         */
        public void deleteEvents(String table, List<Long> ids) {
            StringBuilder where = new StringBuilder("_id IN (");
            String[] args = new String[ids.size()];
            for (int i = 0; i < args.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids.get(i));
            }
            getWritableDatabase().delete(table, where.append(')').toString(), args);
        }

        /**
         * Only forwards to deleteEvents with the same table.
         */
        public void deleteAdEvents(String table, List<Long> ids) {
            deleteEvents(table, ids);
        }

        private void save(String table, String json, String key) {
            ContentValues values = new ContentValues();
            values.put("ekey", key);
            values.put("data", json);
            getWritableDatabase().insert(table, null, values);
        }

        private List<String> query(String table, int limit, List<Long> ids, String key) {
            List<String> list = new ArrayList<>();
            // A null key drops the filter and matches rows of every key.
            String selection = key == null ? null : "ekey = ?";
            String[] args = key == null ? null : new String[]{key};
            // Ordering by the autoincrement _id returns the oldest rows first; limit caps the
            // batch.
            try (Cursor c = getReadableDatabase().query(table, new String[]{"_id", "data"}, selection, args,
                    null, null, "_id", String.valueOf(limit))) {
                while (c.moveToNext()) {
                    // ids and the returned list grow together, so the i-th new id belongs to the
                    // i-th JSON string.
                    ids.add(c.getLong(0));
                    list.add(c.getString(1));
                }
            }
            return list;
        }
    }
}
