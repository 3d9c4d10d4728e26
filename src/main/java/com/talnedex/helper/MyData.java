/*
 * Lazily built singleton that holds default text settings: the pixel font size, the font asset
 * file names and two color arrays. Any exception stops loading partway, leaving the later fields
 * null or 0.
 */
package com.talnedex.helper;

import android.content.Context;

import com.talnedex.R;

public class MyData {
	public int[] mFontColor;
	public int[] mBGColor;
	public String[] mFontFile;
	public int mFontSize;
	private static MyData thisPointer;

	private MyData(Context context) {
		try {
			mFontSize = context.getResources().getDimensionPixelSize(
					R.dimen.myFontSize);
			mFontFile = context.getAssets().list("fonts");
			mFontColor = context.getResources().getIntArray(R.array.colors);
			mBGColor = context.getResources().getIntArray(R.array.colors);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static MyData getInstance(Context context) {
		if (thisPointer == null) {
			thisPointer = new MyData(context);
		}
		return thisPointer;
	}

	/**
	 * Returns null until getInstance(Context) has been called once.
	 */
	public static MyData getInstance() {
		return thisPointer;
	}

	public void addDefaultProperties(MyTextView mtext) {
		mtext.setFontSize(mFontSize);
		// Needs a loaded font color array with at least four entries.
		mtext.setTextColor(mFontColor[3]);
		mtext.setBackgroundColor(mBGColor[0]);
	}
}
