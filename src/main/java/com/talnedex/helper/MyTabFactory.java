/*
 * Hands TabHost a new, blank View for every tab. The tag is ignored, so every tab gets the same
 * kind of empty content.
 */
package com.talnedex.helper;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty content view: the ViewPager shows the pages.
 */
public class MyTabFactory implements TabHost.TabContentFactory {

	/**
	 * Kept so that each call to createTabContent can build a View.
	 */
	private final Context mContext;

	public MyTabFactory(Context context) {
		mContext = context;
	}

	@Override
	public View createTabContent(String tag) {
		return new View(mContext);
	}
}
