/*
 * Keeps one writable promo database in a static field. It is opened when the Application is
 * created, so getDB returns null if it is called before onCreate.
 */
package com.talnedex.promo;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

/**
 * The application: opens the promo database once, and every DAO shares that connection.
 */
public class GlobalData extends Application {

    private static final String DB_NAME = "promo.db";
    /**
     * Passed to DBSQLiteHelper. A higher number reopens the file at a new version, and
     * PromoRulesTest shows that this empties the promo table.
     */
    private static final int DB_VERSION = 1;

    private static SQLiteDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates the database file and its tables on first use through the helper.
        database = new DBSQLiteHelper(this, DB_NAME, DB_VERSION).getWritableDatabase();
    }

    public static SQLiteDatabase getDB() {
        return database;
    }
}
