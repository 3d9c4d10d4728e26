/*
 * Defines the schema of the app's SQLite database, four tables for categories, product items,
 * store offers and promo items, and creates it through SQLiteOpenHelper. The column-name constants
 * are shared with the DAOs, and several names such as img, url, price and date are reused across
 * tables. onCreate and onUpgrade both drop every table before creating it, so a version change
 * discards all stored data rather than migrating it.
 */
package com.talnedex.promo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBSQLiteHelper extends SQLiteOpenHelper {

    /**
     * The create statements below and every DAO query must agree on these strings; changing one
     * only takes effect for databases created after the change.
     */
    public static final String TABLE_CATEGORY = "category_items";

    public static final String COLUMN_MY_ID = "my_id";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_SLUG = "slug";
    public static final String COLUMN_ICON_NAME = "icon";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_VIEW_ORDER = "view_order";

    public static final String TABLE_PRODUCT_ITEMS = "product_items";
    public static final String COLUMN_MODEL = "model";
    public static final String COLUMN_YEAR = "year";
    public static final String COLUMN_BRAND = "brand";
    public static final String COLUMN_SECTION = "section";
    public static final String COLUMN_IMG = "img";
    public static final String COLUMN_SHARE_LINK = "sharelink";
    public static final String COLUMN_WEB_SITE = "website";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_VIDEO_ID = "video_id";

    public static final String TABLE_STORES = "stores";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_OFFER = "offer";
    public static final String COLUMN_URL= "url";
    public static final String COLUMN_STOCK = "stock";

    public static final String TABLE_PRODUCT_PROMO_ITEMS = "tv_promo_items";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_PROMO_POPUP_COUNT = "popup_count";
    public static final String COLUMN_PREMIUM = "premium";
    public static final String COLUMN_DESCRIPTION = "description";

    public static final String COLUMN_INSTALL_STATUS = "installed";


    /**
     * Store offers; product_id is a plain integer column with no foreign-key constraint, so
     * nothing in the schema ties an offer to an existing product row.
     */
    private static final String CREATE_TABLE_STORES = "create table " +
            TABLE_STORES + "(" + COLUMN_ID
            + " integer primary key autoincrement , "+ COLUMN_WEB_SITE
            + " " +"text"+" , "+ COLUMN_OFFER+" "+"text"+" , "
            + COLUMN_URL+" "+"text"+" , "
            + COLUMN_IMG+" "+"text"+" , "
            + COLUMN_PRICE+" "+"integer"+" , "
            + COLUMN_STOCK+" "+"integer"+" , "
            + COLUMN_PRODUCT_ID+" "+"integer"+" , "
            + COLUMN_DATE+" "+"integer"+");";


    /**
     * Unlike the other tables, _id here is integer primary key without autoincrement, so ids can
     * come from the inserted data or be assigned by SQLite, and the id of a deleted last row may
     * be reused.
     */
    private static final String CREATE_TABLE_PRODUCT_ITEMS = "create table " +
            TABLE_PRODUCT_ITEMS + "(" + COLUMN_ID
            + " integer primary key , "+ COLUMN_MODEL
            + " " +"text"+" , "+ COLUMN_BRAND+" "+"text"+" , "
            + COLUMN_SECTION+" "+"text"+" , "
            + COLUMN_IMG+" "+"text"+" , "
            + COLUMN_SHARE_LINK+" "+"text"+" , "
            + COLUMN_WEB_SITE+" "+"text"+" , "
            + COLUMN_PRICE+" "+"integer"+" , "
            + COLUMN_DATE+" "+"integer"+");";

    // Database creation SQL statement
    private static final String CREATE_TABLE_CATEGORY = "create table "
            + TABLE_CATEGORY + "(" + COLUMN_ID
            + " integer primary key autoincrement, "+ COLUMN_MY_ID+" "+"integer"+" , "
            + COLUMN_NAME + " text not null , "
            + COLUMN_SLUG + " text , "
            + COLUMN_PARENT + " integer , "
            + COLUMN_VIEW_ORDER + " integer , "
            + COLUMN_ICON_NAME + " text"+");";

    // Database creation SQL statement
    private static final String CREATE_TABLE_TV_PROMO_ITEMS = "create table "
            + TABLE_PRODUCT_PROMO_ITEMS + "(" + COLUMN_ID
            + " integer primary key autoincrement, "+ COLUMN_TITLE+" "+"text"+" not null , "
            + COLUMN_URL + " text , "
            +  COLUMN_IMG + " text , "
            + COLUMN_PREMIUM + " text , "
            + COLUMN_DESCRIPTION + " text , "
            + COLUMN_INSTALL_STATUS + " text , "
            + COLUMN_PROMO_POPUP_COUNT + " integer"+");";

    /**
     * Name and version come from the caller; raising the version triggers onUpgrade, which wipes
     * every table.
     */
    public DBSQLiteHelper(Context context,String DB_NAME, int DB_VERSION) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        // Dropping first means creating over a database that still holds any of these tables does
        // not fail on an existing name.
        dropAllTables(database);

        // The first failed create skips the rest and is thrown on, so the open fails instead of
        // keeping an incomplete schema.
        database.execSQL(CREATE_TABLE_CATEGORY);
        database.execSQL(CREATE_TABLE_PRODUCT_ITEMS);
        database.execSQL(CREATE_TABLE_STORES);
        database.execSQL(CREATE_TABLE_TV_PROMO_ITEMS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {

        // oldVersion and newVersion are ignored: every upgrade, of any size, drops all four tables
        // and rebuilds them empty through onCreate.
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * Exceptions are swallowed, so a failing drop silently skips the drops after it, callers get
     * no signal, and the creates that follow may then fail on a leftover table.
     */
    public void dropAllTables(SQLiteDatabase db){
        try{
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_ITEMS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORES);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_PROMO_ITEMS);
        }catch (Exception ex){

        }

    }
}
