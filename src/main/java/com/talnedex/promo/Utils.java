/*
 * Static helpers for the promo flow. They give a day stamp for deciding when to refresh, a check
 * for an active connection, a dialog that ends the activity when there is none, a blank-string
 * test, and the feed download. getEncodedJsonFile turns every failure into null, so callers only
 * need to check for null.
 */
package com.talnedex.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Today's day of the year, as stored by PreferenceUtils.commitPromoDataUpdatedDay.
     */
    public static int getCurrentDay() {
        // Returns 1 to 366. The number repeats every year, so it identifies a day only within one
        // year.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static Date getYestardayDate() {
        final Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year, so on 1 January this gives 31 December of the
        // year before.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network. A network that is
        // still connecting also counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Tells the user there is no connection; its button closes the activity.
     */
    public static void showConnectivityErrorDialog(final Activity activity) {
        // Cannot be cancelled, so the back key cannot dismiss it. The activity closes only through
        // OK.
        new AlertDialog.Builder(activity)
                .setTitle("No Connection")
                .setMessage("No internet connection. Please connect and try again.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    public static boolean isEmpty(String value) {
        // A string of only whitespace counts as empty: "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    /**
     * Downloads the .encodedjson file at url, which holds the JSON in Base64, and returns the
     * JSON text; null when the download fails.
     */
    public static String getEncodedJsonFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body 4 KB at a time until read returns -1, which marks the end of the
            // stream.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            in.close();
            // Base64.DEFAULT accepts line breaks in the body. Text that is not valid Base64 throws
            // IllegalArgumentException, and the catch below turns that into null.
            return new String(Base64.decode(out.toByteArray(), Base64.DEFAULT), Constants.URL_ENCODE_CHARSET);
        } catch (Exception e) {
            // A malformed URL, an I/O error and a decoding error all end here with the same null.
            return null;
        } finally {
            // Runs on every path, including the early return for a non-200 status.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
