/*
 * Custom view that draws the user's text word-wrapped and centered over a background color, with
 * an optional stretched background bitmap. The same drawOnCanvas routine renders both the
 * on-screen view in onDraw and an off-screen bitmap for export. The view's size is captured on its
 * first draw, and getFinalBitmap uses it to size the export. The setters only store values, which
 * take effect on the next draw.
 */
package com.talnedex.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.talnedex.R;

import java.util.ArrayList;

public class MyTextView extends View {

	private String mTextBuff = "";
	private Typeface mTypeface = Typeface.DEFAULT;
	private int mColorCode;
	/**
	 * Field initializers run before the constructor body, so this gets the InitialSize left by an
	 * earlier instance, 0 for the first one.
	 */
	private float mFontSize = InitialSize;
	public static int InitialSize;
	private int paddingX = 20;
	private Context mContext;
	private float mlineSpacing = 0.8f;
	private int mBackgroundColorCode;
	private int width, height = 0;
	private TextPaint paint;
	private ArrayList<TextDetails> mTextArray = new ArrayList<TextDetails>();
	private Bitmap mFinalBitmap;
	private boolean isTextEntered;
	private Bitmap mBackgroundBitmap;

	public MyTextView(Context context) {
		super(context);
		paint = new TextPaint();
		paint.setAntiAlias(false);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(30f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Static and shared across instances; Fragment1's seek bar adds its progress to this
		// value.
		InitialSize = context.getResources().getDimensionPixelSize(
				R.dimen.myFontSize);
	}

	/**
	 * Has the TextWatcher callback signature; setting isTextEntered is what lets getFinalBitmap
	 * produce a bitmap.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mTextBuff = s.toString();
		isTextEntered = true;
	}

	public String getText() {
		String userText = mTextBuff;
		if (userText == null) {
			userText = "Color My Text";
		}
		return userText;
	}

	public void setTypeface(Typeface typeface) {
		mTypeface = typeface;
	}

	public void setTextColor(int color) {
		mColorCode = color;
	}

	public void setFontSize(float fontsize) {
		mFontSize = fontsize;
	}

	@Override
	public void setBackgroundColor(int color) {
		mBackgroundColorCode = color;
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		mBackgroundBitmap = bitmap;
	}

	/**
	 * Returns null until text has been entered and the view has been drawn once. After that, a
	 * single bitmap is reused and redrawn on every call; RGB_565 stores no alpha.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap bmp = null;
		if (isTextEntered) {
			// Size is only known once the view has been drawn
			if (mFinalBitmap == null) {
				// width and height are still 0 here until onDraw has captured them.
				if (width == 0 && height == 0) {
					return bmp;
				} else {
					mFinalBitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
				}
			}
			Canvas canvas = new Canvas(mFinalBitmap);
			drawOnCanvas(canvas);
			bmp = mFinalBitmap;
		}
		return bmp;
	}

	private void drawOnCanvas(Canvas canvas) {
		paint.setTypeface(mTypeface);
		paint.setColor(mColorCode);
		paint.setTextSize(mFontSize);
		canvas.drawColor(mBackgroundColorCode);
		if (mBackgroundBitmap != null) {
			// Rescaled to the full canvas on every draw, stretching the image without keeping its
			// aspect ratio.
			Bitmap bitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
					canvas.getWidth(), canvas.getHeight(), true);
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
		System.out.println("Canvas Width : " + canvas.getWidth());
		System.out.println("Canvas Height : " + canvas.getHeight());
		float lineSpace = 1f;
		System.out.println("Line Spacing : " + lineSpace);

		// The text wraps at five-sixths of the canvas width: a 600 px canvas gives 500 px lines.
		int width = canvas.getWidth() - canvas.getWidth() / 6;
		System.out.println("width : " + width);
		StaticLayout staticlayout = new StaticLayout(mTextBuff, paint, width,
				Layout.Alignment.ALIGN_NORMAL, lineSpace, 0f, false);
		// Center the text block horizontally and vertically
		int positionX = canvas.getWidth() / 2;
		System.out.println("positionX : " + positionX);
		// Block height is estimated as lineCount * fontSize - 5; for 3 lines at 40 px that is 115,
		// so a 400 px tall canvas gives a top offset of (400 - 115) / 2 = 142.
		int positionY = (int) (staticlayout.getLineCount() * mFontSize - 5);
		System.out.println("LineCount : " + staticlayout.getLineCount());
		System.out.println("positionY : " + positionY);
		positionY = (canvas.getHeight() - positionY) / 2;
		System.out.println("positionY : " + positionY);
		// save and restore keep the translation from affecting anything drawn on this canvas
		// afterwards.
		canvas.save();
		canvas.translate(positionX, positionY);
		staticlayout.draw(canvas);
		canvas.restore();
		invalidate();
	}

	/**
	 * Returns the width of the tight ink bounds of the glyphs, not the advance width that
	 * measureText gives.
	 */
	public static int measureTextWidth(Paint p, String s) {
		Rect result = new Rect();
		p.getTextBounds(s, 0, s.length(), result);
		return result.width();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Captured from the first draw with a nonzero size and then kept, giving getFinalBitmap
		// its export dimensions.
		if (width == 0 || height == 0) {
			width = canvas.getWidth();
			height = canvas.getHeight();
		}
		drawOnCanvas(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
