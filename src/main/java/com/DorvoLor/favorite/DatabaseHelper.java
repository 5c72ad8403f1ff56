/*
 * Opens one SQLite file, videos.db, with two tables, favourite and recentfavourite, that share the
 * same eight text columns, and offers lookup by id, insert and delete on them.
 */
package com.DorvoLor.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String COLUMNS = " (id TEXT, title TEXT, image TEXT, rate TEXT, type TEXT, playid TEXT, time TEXT, cname TEXT)";

    public DatabaseHelper(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite" + COLUMNS);
        db.execSQL("CREATE TABLE recentfavourite" + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean getFavouriteById(String id) {
        return hasId("favourite", id);
    }

    /**
     * Counts the matching rows with the id bound as a parameter; it is package-private so that
     * RecentDatabaseHelper can query its own table.
     */
    boolean hasId(String table, String id) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "id=?", new String[]{id}) > 0;
    }

    /**
     * No unique key exists, so inserting the same id twice gives two rows; a caller that wants one
     * row per id must check hasId first.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete("favourite", "id=?", new String[]{id});
    }
}
