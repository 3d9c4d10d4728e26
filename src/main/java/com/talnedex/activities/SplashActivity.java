/*
 * Shows a splash screen and decides when to open MainActivity, racing a two-second timer against
 * an optional background download of promo items. Whichever side finishes second calls
 * ActivityUtils.goHome: the timer sets timer to null when it fires, the task sets mTaskComplete,
 * and each checks the other's flag. If the stored update day equals today and the promo table has
 * rows, the download is skipped and the flag is set at once. With no network only an error dialog
 * is shown, and the timer does not navigate.
 */
package com.talnedex.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnedex.R;
import com.talnedex.promo.ActivityUtils;
import com.talnedex.promo.BaseDAO;
import com.talnedex.promo.ParsingUtils;
import com.talnedex.promo.PreferenceUtils;
import com.talnedex.promo.Utils;

public class SplashActivity extends Activity
{
	/**
	 * Splash delay in milliseconds before the timer message is delivered.
	 */
	private static final int TIMER_INTERVAL = 2000;
	private boolean mTaskComplete = false;
	private boolean networkCheck = false;
	private SplashTimer timer;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		timer = new SplashTimer();
		// handleMessage ignores the message code 1; only the delay matters.
		timer.sendEmptyMessageDelayed(1, TIMER_INTERVAL);

		Utils.getYestardayDate();

		networkCheck = Utils.isNetworkAvailable(SplashActivity.this);

		if (!networkCheck)
		{
			Utils.showConnectivityErrorDialog(this);
		}
		else
		{
			BaseDAO baseDao = new BaseDAO(SplashActivity.this);

			// Cached promo data is reused only when it was refreshed today and the table actually
			// holds rows; otherwise the list is downloaded again.
			if (Utils.getCurrentDay() == PreferenceUtils.getPromoDataUpdatedDay(SplashActivity.this)
			        && baseDao.isTableDataExists("tv_promo_items"))
			{
				mTaskComplete = true;
			}
			else
				new GetPromoItems().execute();
		}
	}

	private class GetPromoItems extends AsyncTask<String, Void, Object>
	{
		@Override protected Object doInBackground(String... params)
		{
			try
			{
				// The current time is added as a query parameter, so each request URL differs.
				String url = "http://promo.example/promoitems/vignanam/vignanam.encodedjson?t=" + System.currentTimeMillis();
				String data = Utils.getEncodedJsonFile(url);
				if (!Utils.isEmpty(data))
				{
					ParsingUtils.parsePromoItemList(data, SplashActivity.this);
				}
			}
			catch (Exception e)
			{
			}
			return null;
		}

		@Override protected void onPostExecute(Object result)
		{
			mTaskComplete = true;
			// A null timer means the splash delay has already passed, so this side must navigate.
			if (timer == null)
			{
				ActivityUtils.goHome(SplashActivity.this, MainActivity.class);
			}
		}
	}

	final class SplashTimer extends Handler
	{
		@Override public void handleMessage(Message msg)
		{
			post(new Runnable()
			{
				@Override public void run()
				{
					// If the promo data is not ready yet, onPostExecute moves on instead
					timer = null;
					// The timer has already been cleared above, so a later onPostExecute will
					// navigate if the data is not ready yet.
					if (mTaskComplete)
					{
						ActivityUtils.goHome(SplashActivity.this, MainActivity.class);
					}
				}
			});
		}
	}
}
