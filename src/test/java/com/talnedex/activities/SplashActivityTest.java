/*
 * Covers SplashActivity: storing the feed, the two-second minimum wait, waiting on a slow
 * download, the no-network dialog, and skipping the download when today's rows are already stored.
 * setUp sends every AsyncTask to the downloads list, so a download runs only when runDownloads is
 * called. Each test can then place it before or after the timer, and an empty list proves no
 * download began.
 */
package com.talnedex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.talnedex.promo.PreferenceUtils;
import com.talnedex.promo.PromoItemDAO;
import com.talnedex.promo.PromoObj;
import com.talnedex.promo.PromoRulesTest;
import com.talnedex.promo.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import promofeed.PromoFeedServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /** The splash's downloads: each runs when the test says, as a background thread would. */
    private final List<Runnable> downloads = new ArrayList<>();

    @Before
    public void setUp() {
        // Queued tasks are not run here. runDownloads runs them later.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private void runDownloads() {
        // Runs the queued work on the test thread, then drains the main looper so the results
        // posted there are delivered.
        for (Runnable download : downloads) {
            download.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitOut(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private PromoFeedServer feed(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        // Each test gets its own feed file from the TemporaryFolder rule, which is deleted after
        // the test.
        return new PromoFeedServer(file).pointProxyHere();
    }

    @Test
    public void withNetworkStoresTheFeedThenOpensMainAfterTwoSeconds() throws Exception {
        // Item fields are u, t, pre, img and desc. The first item has a padded title and no desc.
        PromoFeedServer server = feed("{\"promo\":[{\"u\":\"http://a.example/a\",\"t\":\" Alpha \",\"pre\":\"Y\",\"img\":\"a.png\"},"
                + "{\"u\":\"http://b.example/b\",\"t\":\"Beta\",\"pre\":\"N\",\"img\":\"b.png\",\"desc\":\"Bee\"}]}");
        try {
            long launched = SystemClock.uptimeMillis();
            SplashActivity splash = launch();
            runDownloads();
            // Advances to exactly 1999 ms after launch, so the next check falls just before the
            // two-second mark. If 40 ms have already passed, it idles 1959 ms.
            waitOut(launched + 1999 - SystemClock.uptimeMillis());
            assertNull(shadowOf(splash).getNextStartedActivity());
            waitOut(100);
            assertOpensMain(splash);
        } finally {
            server.stop();
        }
        List<PromoObj> stored = new PromoItemDAO(context).getAllPromoObj(context.getPackageName());
        assertEquals(2, stored.size());
        // The title is stored trimmed, a missing desc becomes "", and a new item's installStatus
        // is "N".
        assertEquals("Alpha", stored.get(0).getTitle());
        assertEquals("", stored.get(0).getDescription());
        assertEquals("Bee", stored.get(1).getDescription());
        assertEquals("N", stored.get(1).getInstallStatus());
        // A stored feed stamps today's day, which is what skipsTheDownloadWhenTodaysItemsAreStored
        // relies on.
        assertEquals(Utils.getCurrentDay(), PreferenceUtils.getPromoDataUpdatedDay(context));
    }

    @Test
    public void downloadThatOutlastsTheSplashOpensMainWhenItEnds() {
        SplashActivity splash = launch();
        waitOut(2000);
        // Two seconds alone do not open main while the download is still pending. It opens when
        // the download ends.
        assertNull(shadowOf(splash).getNextStartedActivity());
        runDownloads();
        assertOpensMain(splash);
    }

    @Test
    public void withoutNetworkShowsTheConnectivityErrorThatClosesTheSplash() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false. The dialog shows and no
        // download is queued.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(downloads.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        waitOut(2000);
        // Once the splash has finished, the timer never starts MainActivity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipsTheDownloadWhenTodaysItemsAreStored() {
        // One stored row plus today's stamp means no download is queued. Main still opens after
        // two seconds.
        new PromoItemDAO(context).insertPromoItems(Collections.singletonList(PromoRulesTest.promo("http://k.example/k", "N", "N", 0)));
        PreferenceUtils.commitPromoDataUpdatedDay(context, Utils.getCurrentDay());

        SplashActivity splash = launch();
        assertTrue(downloads.isEmpty());
        waitOut(2000);
        assertOpensMain(splash);
    }
}
