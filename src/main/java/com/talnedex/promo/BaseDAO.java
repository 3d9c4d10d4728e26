/*
 * Base for data-access classes: each instance takes its database handle from GlobalData.getDB(),
 * ignoring the context, and offers a row-count check and a drop of the category table.
 */
package com.talnedex.promo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDAO {
    protected SQLiteDatabase database;

    public BaseDAO(Context context) {
        database = GlobalData.getDB();
    }

    public void deleteAllTables() {
        try {
            database.execSQL("DROP TABLE IF EXISTS category_items");
        } catch (Exception ex) {
        }
    }

    /**
     *
     * @return true if data exists
     */
    public boolean isTableDataExists(String tableName) {
        if (tableName != null && database != null && database.isOpen()) {
            // The table name is pasted into the SQL, so it must be a plain table name; the result
            // is false when the name is null, the handle is null or closed, or the count is 0.
            final Cursor cursor = database.rawQuery("SELECT count(*) FROM "+ tableName, null);
            if(cursor.moveToFirst()) {
                final int count = cursor.getInt(0);
                cursor.close();
                if(count > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
