/*
 * Grid adapter that draws one solid colour swatch per int in the given array, with getColor
 * mapping a tapped position back to its colour. A null array gives an empty grid, and rows are
 * recycled through convertView with a RecordHolder tag.
 */
package com.talnedex.adapaters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.talnedex.R;

public class ColorGridViewAdapater extends BaseAdapter
{

	private Context mContext;
	private int mLayoutResourceId;
	private int[] mFontColor;

	public ColorGridViewAdapater(Context context, int resource, int[] colors)
	{
		this.mContext = context;
		this.mLayoutResourceId = resource;
		this.mFontColor = colors;
	}

	@Override public int getCount()
	{
		return mFontColor == null ? 0 : mFontColor.length;
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return 0;
	}

	public int getColor(int position)
	{
		// There is no bounds check, so position must be below the array length.
		return mFontColor[position];
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		RecordHolder holder = null;

		if (row == null)
		{
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			row = inflater.inflate(mLayoutResourceId, parent, false);

			holder = new RecordHolder();
			holder.mFontcolorLayout = (RelativeLayout) row.findViewById(R.id.SingleColorLayout);
			row.setTag(holder);
		}
		else
		{
			holder = (RecordHolder) row.getTag();
		}

		holder.mFontcolorLayout = (RelativeLayout) row.findViewById(R.id.SingleColorLayout);
		// Each entry is an ARGB colour int used directly as the swatch background.
		holder.mFontcolorLayout.setBackgroundColor(mFontColor[position]);
		return row;
	}

	static class RecordHolder
	{
		RelativeLayout mFontcolorLayout;
	}
}
