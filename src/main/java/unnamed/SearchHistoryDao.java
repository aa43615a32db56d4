/*
 * Stores search keywords in one SQLite table shared by every kind. Each instance reads and writes
 * only the rows whose kind column equals the string its subclass passes in. The autoincrement id
 * records insertion order, so newest first means highest id first, in both search and
 * trimOldRecords. add inserts without checking for duplicates; contains, remove and trimOldRecords
 * are separate calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search keywords of one kind (course, lecturer, plan) in the app's history database, newest first.
 */
public class SearchHistoryDao {
    /** How many keywords trimOldRecords keeps. */
    private static final int MAX_RECORDS = 10;
    private static final String TABLE = "search_history";

    /**
     * Process-wide singleton, so every DAO instance shares one helper and database.
     */
    private final DbHelper helper;
    private final String kind;

    protected SearchHistoryDao(Context context, String kind) {
        this.helper = DbHelper.get(context);
        this.kind = kind;
    }

    /**
     * Keywords that start with key, newest first; "" gives all of them.
     */
    public List<String> search(String key) {
        List<String> records = new ArrayList<>();
        // kind and key are bound arguments, so "ma" becomes the pattern "ma%"; SQLite's LIKE
        // ignores ASCII case, so it also matches "Math".
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name FROM " + TABLE
                + " WHERE kind = ? AND name LIKE ? ORDER BY id DESC", new String[]{kind, key + "%"});
        // The cursor is closed in finally, so an exception while reading does not leave it open.
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public boolean contains(String name) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id FROM " + TABLE
                + " WHERE kind = ? AND name = ?", new String[]{kind, name});
        try {
            // True when at least one row matches; several duplicates count the same as one.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void add(String name) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("name", name);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void remove(String name) {
        // Removes every row with this kind and name, duplicates included.
        helper.getWritableDatabase().delete(TABLE, "kind = ? AND name = ?", new String[]{kind, name});
    }

    /**
     * Deletes all but the newest MAX_RECORDS keywords.
     */
    public void trimOldRecords() {
        // Keeps the ten highest ids of this kind: if ids 1 to 13 are present, rows 1, 2 and 3 are
        // deleted. Both the outer and the inner query filter on kind, so other kinds are left
        // alone.
        helper.getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE kind = ? AND id NOT IN (SELECT id FROM "
                + TABLE + " WHERE kind = ? ORDER BY id DESC LIMIT " + MAX_RECORDS + ")", new Object[]{kind, kind});
    }

    public void clearAll() {
        helper.getWritableDatabase().delete(TABLE, "kind = ?", new String[]{kind});
    }

    private static class DbHelper extends SQLiteOpenHelper {
        private static DbHelper instance;

        /**
         * Synchronized so two threads cannot each create a helper; it keeps the application
         * context, so the singleton holds no activity.
         */
        static synchronized DbHelper get(Context context) {
            if (instance == null) {
                instance = new DbHelper(context.getApplicationContext());
            }
            return instance;
        }

        private DbHelper(Context context) {
            // Version 1 with an empty onUpgrade: the table is created once in onCreate and never
            // migrated.
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, name TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
