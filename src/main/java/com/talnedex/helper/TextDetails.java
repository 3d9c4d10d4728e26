/*
 * Plain holder for one character's text, typeface, color, position and size.
 */
package com.talnedex.helper;

import android.graphics.Typeface;

public class TextDetails {
	public String ch = "";
	public Typeface typeface;
	public int colorcode;
	public int positon;
	public float fontSize;
}
