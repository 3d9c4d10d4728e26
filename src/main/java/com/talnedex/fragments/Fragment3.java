/*
 * Shows a grid of background colors and passes the tapped color to MainActivity as the text's
 * background. The colors are read from MyData's mBGColor when the view is created, with the
 * resource array as a fallback.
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
import com.talnedex.adapaters.ColorGridViewAdapater;
import com.talnedex.helper.MyData;

public class Fragment3 extends SherlockFragment {

	private MainActivity mActivity;
	private GridView mBackgroundColorGridView;
	private ColorGridViewAdapater mCGVAdapater;
	private int[] mFontColor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_fragment3, null);

		// getActivity() is non-null here because onCreateView always follows onAttach, so MyData
		// can be built from this context if it does not exist yet.
		mFontColor = MyData.getInstance(getActivity()).mBGColor;
		// As in Fragment2, the resource array stands in when MyData failed to load its arrays.
		if (mFontColor == null) {
			mFontColor = getResources().getIntArray(R.array.colors);
		}

		mBackgroundColorGridView = (GridView) view.findViewById(R.id.BackgroungColorGridView);
		mCGVAdapater = new ColorGridViewAdapater(getActivity(),
				R.layout.layout_singlecolorgriditem, mFontColor);
		mBackgroundColorGridView.setAdapter(mCGVAdapater);
		mBackgroundColorGridView.setOnItemClickListener(new BackgroundColorGridView());
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = ((MainActivity) activity);
	}

	private class BackgroundColorGridView implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position maps through the adapter to one entry of mFontColor, which holds the
			// background palette in this class.
			mActivity.setBackGroungColorForText(mCGVAdapater.getColor(position));
		}

	}
}
