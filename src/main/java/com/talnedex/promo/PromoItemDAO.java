/*
 * Data access for the promo-item table on the database handle from BaseDAO. insertPromoItems
 * replaces every row with a new list, getAllPromoObj and getPremiumApp read rows back while
 * leaving out the app's own listing by package name, and the remaining methods handle per-URL
 * install status and popup counts: updateOldInstallAppStatus copies them from stored rows into a
 * fresh list so they survive the replacement, and the two update methods change them in place.
 */
package com.talnedex.promo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PromoItemDAO extends BaseDAO {
	/**
	 * Column order here fixes the indexes cursorToPromo reads, 0 for _id up to 7 for popup_count;
	 * reorder both together.
	 */
	private String[] allColumns = { DBSQLiteHelper.COLUMN_ID,
			                        DBSQLiteHelper.COLUMN_TITLE,
                                    DBSQLiteHelper.COLUMN_URL,
                                    DBSQLiteHelper.COLUMN_IMG,
                                    DBSQLiteHelper.COLUMN_PREMIUM,
                                    DBSQLiteHelper.COLUMN_DESCRIPTION,
                                    DBSQLiteHelper.COLUMN_INSTALL_STATUS,
                                    DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT};

	public PromoItemDAO(Context context) {
		super(context);
	}

    public void insertPromoItems(List<PromoObj> promoObj){

        final String sql = "INSERT INTO "+DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS+
                "( "+DBSQLiteHelper.COLUMN_TITLE
                +" , "+DBSQLiteHelper.COLUMN_URL
                +" , "+DBSQLiteHelper.COLUMN_IMG
                +" , "+DBSQLiteHelper.COLUMN_PREMIUM
                +" , "+DBSQLiteHelper.COLUMN_DESCRIPTION
                +" , "+DBSQLiteHelper.COLUMN_INSTALL_STATUS
                +" , "+DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT+") "  +
                "VALUES (? , ? , ? , ? ,? ,? , ?);";

        // Compiled once and reused for every row, with bindings cleared between rows so no value
        // carries over from the previous item.
        final SQLiteStatement statement = database.compileStatement(sql);
        // The delete and the inserts share one transaction, so a failed insert keeps the old rows.
        database.beginTransaction();
        try {
            database.execSQL("delete from tv_promo_items");
            for (PromoObj promo: promoObj) {
                statement.clearBindings();
                // bindString throws on null, so each of these getters must return a non-null
                // string; the exception ends the transaction without success.
                statement.bindString(1, promo.getTitle());
                statement.bindString(2, promo.getUrl());
                statement.bindString(3, promo.getImg());
                statement.bindString(4, promo.getPremium());
                statement.bindString(5, promo.getDescription());
                statement.bindString(6, promo.getInstallStatus());
                statement.bindLong(7, promo.getPopupCount());
                statement.execute();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statement.close();
        }
    }

    public List<PromoObj> getAllPromoObj(String packageName) {
        final List<PromoObj> promoItems = new ArrayList<PromoObj>();
        Cursor cursor = database.query(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS, allColumns,null, null, null, null,null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            PromoObj promo = cursorToPromo(cursor);
            // A substring test: a row is dropped when packageName appears anywhere in its URL, so
            // with packageName a.b a URL containing a.bc is dropped too.
            if(promo.getUrl().indexOf(packageName) == -1) {
                promoItems.add(promo);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return promoItems;
    }

    public void updateOldInstallAppStatus(List<PromoObj> promoObj){
        for(final PromoObj obj : promoObj) {
            getAppInstallStatus(obj, obj.getUrl());
        }
    }

    public PromoObj getPremiumApp(final String packageName) {
        final List<PromoObj> promoItems = new ArrayList<>();
        // Only rows with premium Y, installed N and popup_count below 3 qualify, so a row whose
        // count reaches 3 drops out; there is no ORDER BY, so which qualifying row comes first is
        // left to SQLite.
        final Cursor cursor = database.query(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS, allColumns,
                DBSQLiteHelper.COLUMN_PREMIUM + " = ? AND " + DBSQLiteHelper.COLUMN_INSTALL_STATUS + " = ? AND " + DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT + " < 3",new String[]{"Y", "N"}, null, null,null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final PromoObj promo = cursorToPromo(cursor);
            if (promo.getUrl().indexOf(packageName) == -1) {
                promoItems.add(promo);
            }
            cursor.moveToNext();
        }
        cursor.close();
        // null when no row qualifies after the package filter.
        return !promoItems.isEmpty() ? promoItems.get(0) : null;
    }

    /**
     * Returns nothing; copies install status and popup count from the first stored row with this
     * URL marked installed Y into obj, and with no such row obj is left as built.
     */
    public void getAppInstallStatus(PromoObj obj, String appUrl) {

        final Cursor cursor = database.query(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS, allColumns,DBSQLiteHelper.COLUMN_URL  + " = ? AND " + DBSQLiteHelper.COLUMN_INSTALL_STATUS + " = ?",new String[] {appUrl,"Y"}, null, null,null);

        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            PromoObj promo = cursorToPromo(cursor);
                obj.setInstallStatus(promo.getInstallStatus());
                obj.setPopupCount(promo.getPopupCount());
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Marks every row with this exact URL installed, which also makes them ineligible for
     * getPremiumApp.
     */
    public void updateAppInstallStatus(String appUrl){
        ContentValues data= new ContentValues();
        data.put(DBSQLiteHelper.COLUMN_INSTALL_STATUS, "Y");
        int updateCount = database.update(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS, data,DBSQLiteHelper.COLUMN_URL  + " = ?", new String[] {appUrl});
        System.out.println(updateCount);
    }

    /**
     * Writes count as the new absolute value for every row with this URL; the caller computes any
     * increment.
     */
    public void updatePopUpCount(String appUrl,int count){
        ContentValues data= new ContentValues();
        data.put(DBSQLiteHelper.COLUMN_PROMO_POPUP_COUNT, count);
        int updateCount = database.update(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS, data,DBSQLiteHelper.COLUMN_URL  + " = ?", new String[] {appUrl});
        System.out.println(updateCount);
    }

	private PromoObj cursorToPromo(Cursor cursor) {
		PromoObj promo = new PromoObj();
		promo.setPk(cursor.getInt(0));
        promo.setTitle(cursor.getString(1));
        promo.setUrl(cursor.getString(2));
        promo.setImg(cursor.getString(3));
        promo.setPremium(cursor.getString(4));
        promo.setDescription(cursor.getString(5));
        promo.setInstallStatus(cursor.getString(6));
        promo.setPopupCount(cursor.getInt(7));
		return promo;
	}
}
