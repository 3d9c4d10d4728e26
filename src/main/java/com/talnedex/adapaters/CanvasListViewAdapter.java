/*
 * List adapter that shows the saved images in the ColorFonts folder on external storage, one row
 * per file, followed by one editable canvas row at the end. getSdcardImages fills mImageFile with
 * the files' paths; reset also drops the canvas, while resetOnDelete keeps it.
 * CreateCanvasIfNotCreated or getMyTextView builds the canvas lazily, sizing a MyTextView by
 * screen class. Each image row's buttons either share the file, through a media scan and then a
 * share chooser, or delete it and rebuild the list.
 */
package com.talnedex.adapaters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnedex.R;
import com.talnedex.helper.MyData;
import com.talnedex.helper.MyTextView;

import java.io.File;
import java.util.ArrayList;

public class CanvasListViewAdapter extends BaseAdapter
{
	/**
	 * The canvas row; it stays null until created, and getCount includes it only when it is
	 * non-null.
	 */
	private RelativeLayout mCanvaslayout;
	private int mImageBackground;
	private Activity context;
	private int layoutResourceId;
	public Bitmap myBitmap;
	/**
	 * Absolute paths of the saved images; index i is list row i, and the canvas row follows the
	 * last one.
	 */
	private ArrayList<String> mImageFile = new ArrayList<String>();
	private File[] mListFile;
	private MyTextView mPainTextview;

	public CanvasListViewAdapter(Activity context, int layoutResourceId)
	{
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		// Loads the file list at construction; the canvas is built later, on demand.
		reset();
	}

	public void getSdcardImages()
	{
		// Appends to mImageFile without clearing it, so reset and resetOnDelete clear the list
		// first to avoid duplicates.
		File file = new File(Environment.getExternalStorageDirectory(), "ColorFonts");
		if (file.isDirectory())
		{
			mListFile = file.listFiles();
			for (int i = 0; i < mListFile.length; i++)
				mImageFile.add(mListFile[i].getAbsolutePath());
		}
	}

	public String getFilePath(int position)
	{
		String filepath = null;
		// A position past the list gives null; for example, with 3 files, position 3 is the canvas
		// row and has no path.
		if (mImageFile != null && mImageFile.size() > position)
			filepath = mImageFile.get(position);
		return filepath;
	}

	public void reset()
	{
		if (mImageFile != null)
			mImageFile.clear();
		getSdcardImages();
		// Dropping the canvas makes the next CreateCanvasIfNotCreated build a fresh, empty one.
		mCanvaslayout = null;
	}

	public void resetOnDelete()
	{
		if (mImageFile != null)
			mImageFile.clear();
		getSdcardImages();
	}

	public void CreateCanvasIfNotCreated(ListView mainListView)
	{
		if (mCanvaslayout == null)
		{
			CreateNewCanvas();
			// Stacking from the bottom keeps the canvas, which is the last row, in view.
			mainListView.setStackFromBottom(true);
		}
	}

	private void CreateNewCanvas()
	{
		mPainTextview = new MyTextView(context);
		mCanvaslayout = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.layout_canvas, null, false);
		RelativeLayout mCanvas = (RelativeLayout) mCanvaslayout.findViewById(R.id.CanvasLayout);
		// The canvas is 340dp high on large and xlarge screens and 160dp high otherwise.
		if (isTablet(context))
		{
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDpToPixel(340, context));
			mCanvaslayout.addView(mPainTextview, lp);
		}
		else
		{
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) convertDpToPixel(160, context));
			mCanvaslayout.addView(mPainTextview, lp);
		}
		MyData.getInstance().addDefaultProperties(mPainTextview);
	}

	public boolean isTablet(Context context)
	{
		// Masks out the screen-size bits of screenLayout before comparing them.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	public static float convertDpToPixel(float dp, Context context)
	{
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales by density relative to 160 dpi; for example, 160dp on a 320 dpi screen gives 320
		// px.
		return dp * (metrics.densityDpi / 160f);
	}

	public void setCanvasVisible(int value)
	{
		// The canvas must already exist, or this call throws.
		mCanvaslayout.setVisibility(value);
	}

	@Override public int getCount()
	{
		// Counts one row per file plus the canvas when it exists; for example, 3 files and a
		// canvas give 4 rows.
		if (mImageFile == null)
			return mCanvaslayout != null ? 1 : 0;
		else
			return mCanvaslayout != null ? mImageFile.size() + 1 : mImageFile.size();
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return 0;
	}

	public void addToCanvasLayout(MyTextView views)
	{
		mCanvaslayout.addView(views);
	}

	public MyTextView getMyTextView()
	{
		// Builds the canvas if it is missing, but does not set stackFromBottom as
		// CreateCanvasIfNotCreated does.
		if (mPainTextview == null)
			CreateNewCanvas();

		return mPainTextview;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = null;
		// The position equal to the file count is the canvas row; every other row is inflated
		// anew, ignoring convertView, and its bitmap is decoded from disk on each call.
		if (mImageFile == null || position == mImageFile.size())
		{
			row = mCanvaslayout;
		}
		else
		{
			row = context.getLayoutInflater().inflate(R.layout.layout_singlelistviewitem, parent, false);
			final RecordHolder holder = new RecordHolder();
			holder.image = (ImageView) row.findViewById(R.id.OldCanvas);
			row.setTag(holder);
			// myBitmap holds only the most recently decoded image.
			myBitmap = BitmapFactory.decodeFile(mImageFile.get(position));
			holder.image.setImageBitmap(myBitmap);

			holder.ReShareButton = (ImageButton) row.findViewById(R.id.ReShareButton);
			// The row position is kept in the button's tag, so the listener reads it when clicked.
			holder.ReShareButton.setTag(position);
			holder.ReShareButton.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View view)
				{
					int position = (Integer) view.getTag();
					ReShare(position);
				}
			});

			holder.DeleteButton = (ImageButton) row.findViewById(R.id.DeleteButton);
			holder.DeleteButton.setTag(position);
			holder.DeleteButton.setOnClickListener(new View.OnClickListener()
			{

				@Override public void onClick(View view)
				{
					int mposition = (Integer) view.getTag();
					DeleteUsedCanvas(mposition);
				}
			});
		}

		return row;
	}

	public void ReShare(int position)
	{
		File file = new File(getFilePath(position));
		ReturnAbsURi(file);
	}

	private void ReturnAbsURi(File file)
	{
		String[] mfilTopath = new String[] { file.toString() };
		// Scanning the file yields a content Uri; sharing starts only in the completion callback.
		MediaScannerConnection.scanFile(context, mfilTopath, null, new MediaScannerConnection.OnScanCompletedListener()
		{
			@Override public void onScanCompleted(String path, Uri uri)
			{
				Log.e("ExternalStorage", "Scaned" + path + ":");
				Log.e("ExternalStorage", "->Uri=" + uri);
				ReshareIntent(uri);
			}
		});
	}

	public void ReshareIntent(Uri imageUri)
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		// The MIME type is always image/jpeg, whatever the file's real format.
		sharingIntent.setType("image/jpeg");
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	public void DeleteUsedCanvas(int position)
	{
		File file = new File(getFilePath(position));
		if (file != null)
		{
			file.delete();
			Toast.makeText(context, "Images Successfuly Deleted", Toast.LENGTH_SHORT).show();
		}
		// The list is rebuilt whether or not the delete succeeded.
		refreshListViewAfterDelete();
	}

	public void refreshListViewAfterDelete()
	{
		if (context != null)
		{
			// Asks the media scanner to rescan the folder, then reloads the paths, keeping the
			// canvas, and redraws the list.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/ColorFonts")));
			resetOnDelete();
			notifyDataSetChanged();
		}
	}

	static class RecordHolder
	{
		ImageView image;
		ImageButton ReShareButton;
		ImageButton DeleteButton;
	}
}
