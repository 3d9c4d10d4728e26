/*
 * Static helpers that start one activity from another, with or without extras, or return to a home
 * activity after finishing the caller.
 */
package com.talnedex.promo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtils {

	public static void goHome(Activity activity,Class<?> homeActivityClass){
		activity.finish();
		Intent intent  = new Intent(activity, homeActivityClass);
		// Clear-top with single-top closes any activities above an existing home instance and
		// delivers this intent to that instance instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void switchActivities(Activity activity, Class<?> classToSwitch) {
		Intent intent = new Intent(activity, classToSwitch);
		activity.startActivity(intent);
	}

	public static void switchActivities(Activity activity, Class<?> classToSwitch, Bundle extras) {
		Intent intent = new Intent(activity, classToSwitch);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
