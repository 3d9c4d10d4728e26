/*
 * Grid adapter for background images whose count and bitmaps both come from the hosting
 * MainActivity through getBacKgroundFileSize and getBitmap. The context must be a MainActivity, or
 * the casts fail. Rows are recycled through convertView, with a RecordHolder kept in the row's
 * tag.
 */
package com.talnedex.adapaters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnedex.R;
import com.talnedex.activities.MainActivity;

public class BackgroundGridViewAdapater extends BaseAdapter
{
	private Context mContext;
	private int mLayoutResourceId;

	public BackgroundGridViewAdapater(Context context, int resource)
	{
		this.mContext = context;
		this.mLayoutResourceId = resource;
	}

	@Override public int getCount()
	{
		// The cast requires the adapter's context to be a MainActivity.
		return ((MainActivity) mContext).getBacKgroundFileSize();
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return 0;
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
			holder.mBGImageView = (ImageView) row.findViewById(R.id.BackgroundBitmap);
			row.setTag(holder);
		}
		else
		{
			holder = (RecordHolder) row.getTag();
		}

		holder.mBGImageView = (ImageView) row.findViewById(R.id.BackgroundBitmap);
		holder.mBGImageView.setImageBitmap(((MainActivity) mContext).getBitmap(position));
		// CENTER_CROP fills the whole cell and keeps the bitmap's aspect ratio, cropping whatever
		// overflows.
		holder.mBGImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return row;
	}

	static class RecordHolder
	{
		ImageView mBGImageView;
	}
}
