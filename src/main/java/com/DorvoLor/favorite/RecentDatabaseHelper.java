/*
 * Works on the recentfavourite table of the same videos.db. The add method just passes its table
 * through, so it writes to whichever table the caller names.
 */
package com.DorvoLor.favorite;

import android.content.ContentValues;
import android.content.Context;

public class RecentDatabaseHelper extends DatabaseHelper {

    public RecentDatabaseHelper(Context context) {
        super(context);
    }

    public boolean getFavouriteByIdRecent(String id) {
        return hasId("recentfavourite", id);
    }

    public void addFavouriteRecent(String table, ContentValues values, String nullColumnHack) {
        addFavourite(table, values, nullColumnHack);
    }
}
