/*
 * The feed server is started before the launch and stopped in finally, so it is stopped even when
 * a screen throws. The splash is given real time in short steps, with the main looper drained
 * between them. This lets its background download finish and post its result. The run then reports
 * how many promo rows were stored and shows the next activity, if one was started.
 */
package com.talnedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.talnedex.promo.DBSQLiteHelper;
import com.talnedex.promo.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import promofeed.PromoFeedServer;

/**
 * Starts the app in its host, Robolectric, as the phone's launcher would: the promo feed stand-in
 * runs on a local port, SplashActivity is launched from the manifest's launcher intent, and the
 * activity it asks for follows. Prints each screen and saves a screenshot of it under target/.
 * Run: mvn test -Dtest=StartApp [-Dfeed=path/to/feed.json]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default path is relative to the working directory that Maven runs in.
        File feed = new File(System.getProperty("feed", "stubs/promofeed/promo.json"));
        PromoFeedServer server = new PromoFeedServer(feed).pointProxyHere();
        try {
            // Resolves the manifest's launcher activity, just as a tap on the home screen would.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = show(launch);
            // The splash shows for 2 s and waits for the download, which runs on its own thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = null;
            // Waits at most 200 × 50 ms = 10 s of real time. Each step drains the main looper so
            // that the download's completion can run and start the next activity.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // Counts rows in the promo table after the wait, whether or not the download finished.
            System.out.println("promo rows stored: " + DatabaseUtils.queryNumEntries(GlobalData.getDB(),
                    DBSQLiteHelper.TABLE_PRODUCT_PROMO_ITEMS));
            // If nothing started within the wait, only the splash is shown.
            if (next != null) {
                show(next);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws Exception {
        // The class is taken from the intent's component name, so the intent must be explicit.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view's size comes from Robolectric's layout pass. createBitmap throws
        // IllegalArgumentException if either size is 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        File png = new File("target", type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing " + type.getSimpleName() + ", screenshot " + png.getPath());
        return activity;
    }
}
