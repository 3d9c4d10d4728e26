/*
 * Reads and writes small app-state values in the default SharedPreferences: two day markers for
 * when promo data and other data were last refreshed, a launch counter, and share and rating
 * flags. Every write uses commit, which writes synchronously, and every access swallows
 * exceptions, so a value stored under a key with another type reads back as the default.
 */
package com.talnedex.promo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    /**
     * Key names are the stored identity of each value; renaming one makes previously saved values
     * unreachable and the getter falls back to its default.
     */
    private static final String KEY_APP_PREFERENCE_DATA_UPDATED = "key_app_pref_data_updated";

    private static final String KEY_APP_DATA_UPDATED = "key_app_data_updated";

    private static final String KEY_APP_LAUNCHES = "key_app_launches";

    private static final String KEY_APP_SHARED = "key_app_shared";

    private static final String KEY_APP_RATED = "key_app_rated";

    public static int getPromoDataUpdatedDay(Context mContext) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // -1 is returned when nothing was stored or the stored value is not an int.
        int day = -1;
        try {
            day = sharedPref.getInt(KEY_APP_PREFERENCE_DATA_UPDATED, -1);
        } catch (Exception e) {
        }
        return day;
    }

    public static void commitPromoDataUpdatedDay(Context mContext, int dayOfYear) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            // commit blocks until written and its result is ignored here; a failed write leaves
            // the old day in place.
            sharedPref.edit().putInt(KEY_APP_PREFERENCE_DATA_UPDATED, dayOfYear).commit();
        } catch (Exception e) {
        }
    }

    public static int getDataUpdatedDay(Context mContext) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        int day = -1;
        try {
            day = sharedPref.getInt(KEY_APP_DATA_UPDATED, -1);
        } catch (Exception e) {
        }
        return day;
    }

    public static void commitDataUpdatedDay(Context mContext, int dayOfYear) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            sharedPref.edit().putInt(KEY_APP_DATA_UPDATED, dayOfYear).commit();
        } catch (Exception e) {
        }
    }

	public static int getNumberOfTimesAppLaunched(Context mContext) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		int launches = 0;
        try {
            launches = sharedPref.getInt(KEY_APP_LAUNCHES, 0);
        } catch (Exception e) {
        }
		return launches;
	}

	/**
	 * Returns the count before incrementing: on first launch the stored value goes from 0 to 1 and
	 * 0 is returned. The read and write are separate steps, so two concurrent calls can store the
	 * same count.
	 */
	public static int updateAppLaunch(Context mContext) {
		final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		int launches = 0;
        try {
			launches = sharedPref.getInt(KEY_APP_LAUNCHES,0);
			sharedPref.edit().putInt(KEY_APP_LAUNCHES, launches + 1).commit();
        } catch (Exception e) {
        }
		return launches;
	}

    public static boolean isShareDone(Context mContext) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean done = false;
        try {
            done = sharedPref.getBoolean(KEY_APP_SHARED, false);
        } catch (Exception e) {
        }
        return done;
    }

    /**
     * Stores the given flag, so sharing can be marked done or reset.
     */
    public static void commitShare(Context mContext,boolean value) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            sharedPref.edit().putBoolean(KEY_APP_SHARED,value).commit();
        } catch (Exception e) {
        }
    }


    public static boolean isRatingDone(Context mContext) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean done = false;
        try {
            done = sharedPref.getBoolean(KEY_APP_RATED, false);
        } catch (Exception e) {
        }
        return done;
    }

    /**
     * Only ever sets true; no method here clears the rated flag.
     */
    public static void commitRatingDone(Context mContext) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            sharedPref.edit().putBoolean(KEY_APP_RATED,true).commit();
        } catch (Exception e) {
        }
    }
}
