/*
 * Loads a font file from the assets' fonts folder onto a text view. It returns the same view so
 * that calls can be chained.
 */
package com.talnedex.helper;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets fonts from assets/fonts on text views.
 */
public class TypefaceUtils {

	public static TextView setTypeface(String fontFileName, TextView textView) {
		// A new Typeface is created from the assets on every call. Nothing is cached.
		Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/" + fontFileName);
		textView.setTypeface(tf);
		return textView;
	}
}
