/*
 * Checks the promo storage rules against the test database: what the parser keeps, which premium
 * item is picked, what survives a refresh, rollback when an insert fails, the table wipe on a
 * version change, and the launch counter. PromoItemDAO works on the shared database from
 * GlobalData, while the upgrade test opens its own file. The static promo builder is also used by
 * the activity tests to seed rows.
 */
package com.talnedex.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PromoItemDAO dao = new PromoItemDAO(context);

    /** A feed row as the tests store it; its title is its url. */
    public static PromoObj promo(String url, String premium, String installed, int shown) {
        PromoObj obj = new PromoObj();
        obj.setTitle(url);
        obj.setUrl(url);
        obj.setImg("img.png");
        obj.setPremium(premium);
        obj.setDescription("");
        obj.setInstallStatus(installed);
        obj.setPopupCount(shown);
        return obj;
    }

    @Test
    public void aBadOrPartialFeedStoresNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Text that is not JSON, and JSON without a promo array, both give an empty list.
        assertTrue(ParsingUtils.parsePromoItemList("not json", activity).isEmpty());
        assertTrue(ParsingUtils.parsePromoItemList("{\"items\":[]}", activity).isEmpty());

        // The second item has no "t", so it is dropped and only the first is kept.
        List<PromoObj> parsed = ParsingUtils.parsePromoItemList("{\"promo\":["
                + "{\"u\":\"http://a.example/a\",\"t\":\"A\",\"pre\":\"Y\",\"img\":\"a.png\"},"
                + "{\"u\":\"http://b.example/b\",\"pre\":\"Y\",\"img\":\"b.png\"}]}", activity);
        assertEquals(1, parsed.size());
        // Parsing writes no rows and leaves the update day at -1.
        assertFalse(dao.isTableDataExists(DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS));
        assertEquals(-1, PreferenceUtils.getPromoDataUpdatedDay(context));
    }

    @Test
    public void premiumPickSkipsTheNonPremiumTheInstalledTheShownThriceAndThisApp() {
        // Each row but the last is excluded by one rule: a url naming this package, not premium,
        // installed, or already shown 3 times.
        dao.insertPromoItems(Arrays.asList(
                promo("market://details?id=com.talnedex", "Y", "N", 0),
                promo("http://free.example", "N", "N", 0),
                promo("http://installed.example", "Y", "Y", 0),
                promo("http://shown.example", "Y", "N", 3),
                promo("http://pick.example", "Y", "N", 2)));
        assertEquals("http://pick.example", dao.getPremiumApp(context.getPackageName()).getUrl());
        // Once the count reaches 3, nothing is eligible, so getPremiumApp returns null.
        dao.updatePopUpCount("http://pick.example", 3);
        assertNull(dao.getPremiumApp(context.getPackageName()));
    }

    @Test
    public void aNewFeedKeepsOnlyTheInstalledAppsStatusAndCount() {
        dao.insertPromoItems(Arrays.asList(promo("http://installed.example", "Y", "Y", 2),
                promo("http://seen.example", "Y", "N", 1)));
        List<PromoObj> fresh = Arrays.asList(promo("http://installed.example", "Y", "N", 0),
                promo("http://seen.example", "Y", "N", 0));
        // Must run before insertPromoItems. It copies status and count from stored rows with the
        // same url onto the fresh objects, but only for installed ones. seen.example drops from 1
        // back to 0.
        dao.updateOldInstallAppStatus(fresh);
        dao.insertPromoItems(fresh);

        List<PromoObj> stored = dao.getAllPromoObj(context.getPackageName());
        assertEquals("Y", stored.get(0).getInstallStatus());
        assertEquals(2, stored.get(0).getPopupCount());
        assertEquals("N", stored.get(1).getInstallStatus());
        assertEquals(0, stored.get(1).getPopupCount());
    }

    @Test
    public void aRefreshThatFailsKeepsTheOldRowsAndEndsItsTransaction() {
        dao.insertPromoItems(Arrays.asList(promo("http://old.example", "Y", "Y", 1)));
        PromoObj broken = promo("http://new.example", "Y", "N", 0);
        broken.setDescription(null);
        // The first row is valid and the second throws. None of the batch is kept, and the old row
        // survives.
        assertThrows(IllegalArgumentException.class,
                () -> dao.insertPromoItems(Arrays.asList(promo("http://fine.example", "N", "N", 0), broken)));
        assertFalse(GlobalData.getDB().inTransaction());
        List<PromoObj> stored = dao.getAllPromoObj(context.getPackageName());
        assertEquals(1, stored.size());
        assertEquals("http://old.example", stored.get(0).getUrl());
    }

    @Test
    public void aNewDatabaseVersionEmptiesThePromoTable() {
        // Uses a separate upgrade.db so the app's shared database is left alone. Opening it again
        // at version 2 removes the row inserted at version 1.
        SQLiteDatabase db = new DBSQLiteHelper(context, "upgrade.db", 1).getWritableDatabase();
        db.execSQL("insert into tv_promo_items (title) values (?)", new Object[] {"Old"});
        db.close();
        db = new DBSQLiteHelper(context, "upgrade.db", 2).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS));
        db.close();
    }

    @Test
    public void eachLaunchCountsOnceFromZero() {
        // updateAppLaunch returns the count from before the call, so it returns 0 and then 1, and
        // the stored total afterwards is 2.
        assertEquals(0, PreferenceUtils.updateAppLaunch(context));
        assertEquals(1, PreferenceUtils.updateAppLaunch(context));
        assertEquals(2, PreferenceUtils.getNumberOfTimesAppLaunched(context));
    }
}
