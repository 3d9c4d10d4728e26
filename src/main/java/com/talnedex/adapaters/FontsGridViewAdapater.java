/*
 * Grid adapter that previews each font file listed in MyData by loading it from the fonts asset
 * folder. Each cell shows the text stored by onTextChanged in that typeface, or the font_text
 * string when no text is stored. getTypeface loads the same typeface for a chosen position.
 */
package com.talnedex.adapaters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnedex.R;
import com.talnedex.helper.MyData;

public class FontsGridViewAdapater extends BaseAdapter
{

	private Context mContext;
	private int mLayoutResourceId;
	private String[] mFontFile;
	private String mUserText;

	public FontsGridViewAdapater(Context context, int resource)
	{
		this.mContext = context;
		this.mLayoutResourceId = resource;
		this.mFontFile = MyData.getInstance(context).mFontFile;
	}

	@Override public int getCount()
	{
		// The font list from MyData must be non-null, or this call throws.
		return mFontFile.length;
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return 0;
	}

	public Typeface getTypeface(int position)
	{
		// The asset path is "fonts/" plus the listed file name; for example, a.ttf loads from
		// fonts/a.ttf.
		return Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mFontFile[position]);
	}

	public void onTextChanged(CharSequence text)
	{
		// Only stores the text; cells show it when they are next redrawn.
		mUserText = text.toString();
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		// row starts as null, so the reuse branch never runs and every call inflates a new row.
		View row = null;
		RecordHolder holder = null;

		if (row == null)
		{
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(mLayoutResourceId, parent, false);

			holder = new RecordHolder();
			holder.fontTxtView = (TextView) row.findViewById(R.id.FontsTextView);
			row.setTag(holder);
		}
		else
		{
			holder = (RecordHolder) row.getTag();
		}
		// The typeface is loaded from assets again on every getView call.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + mFontFile[position]);
		// Null and empty text both fall back to the default sample string.
		if (mUserText != null && !"".equals(mUserText))
		{
			holder.fontTxtView.setText(mUserText);
			holder.fontTxtView.setTypeface(tf);
		}
		else
		{
			holder.fontTxtView.setText(R.string.font_text);
			holder.fontTxtView.setTypeface(tf);
		}

		return row;
	}

	static class RecordHolder
	{
		TextView fontTxtView;
	}
}
