/*
 * Builds the frames page: the view is inflated, the GridView gets a BackgroundGridViewAdapater,
 * and a tap sends the bitmap at the tapped position to the host activity's
 * setBackgrounBitmapforText. The host is cast to MainActivity in onAttach, so the fragment works
 * only inside MainActivity. The lifecycle calls onAttach before onCreateView, so mActivity is set
 * before any click can reach the listener. The listener reads mActivity when it fires, not when it
 * is created.
 */
package com.talnedex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.talnedex.R;
import com.talnedex.activities.MainActivity;
import com.talnedex.adapaters.BackgroundGridViewAdapater;

/**
 * Tab with the frame grid: the images of assets/backgrounds. The chosen one becomes the canvas'
 * background bitmap.
 */
public class Fragment4 extends SherlockFragment {

	/**
	 * Set in onAttach. Every click needs it.
	 */
	private MainActivity mActivity;
	private GridView mBackgroundGridView;
	private BackgroundGridViewAdapater mBGVAdapater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The container argument is not used, and the layout is inflated with a null parent.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_fragment4, null);

		mBackgroundGridView = (GridView) view.findViewById(R.id.BackgroundGridView);
		mBGVAdapater = new BackgroundGridViewAdapater(getActivity(),
				R.layout.layout_singlebackgroundgriditem);
		mBackgroundGridView.setAdapter(mBGVAdapater);
		// A new listener is made each time the view is rebuilt, and it keeps no state of its own.
		mBackgroundGridView.setOnItemClickListener(new BackgroundGridView());
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the fragment is attached to any activity other than
		// MainActivity.
		mActivity = ((MainActivity) activity);
	}

	private class BackgroundGridView implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes MainActivity's bitmaps, in the order of assets/backgrounds.
			mActivity.setBackgrounBitmapforText(mActivity.getBitmap(position));
		}

	}
}
