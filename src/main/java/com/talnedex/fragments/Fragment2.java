/*
 * Shows a grid of font colors, and a tap sends the chosen color to MainActivity. The colors come
 * from the MyData singleton at construction, or from the resource array if MyData left them null.
 * The constructor runs before onAttach, so it gets a context from MainActivity.getInstance();
 * onAttach then replaces mActivity with the attached activity.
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

public class Fragment2 extends SherlockFragment {

	private GridView mFontColorGridView;
	private ColorGridViewAdapater mCGVAdapater;
	private MainActivity mActivity;
	private int mPosition = 3;
	private int[] mFontColor;

	/**
	 * This runs before the fragment is attached, so getActivity() cannot supply the context yet.
	 */
	public Fragment2() {
		mActivity = MainActivity.getInstance();
		mFontColor = MyData.getInstance(mActivity).mFontColor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_fragment2, null);
		// MyData's arrays stay null if its resource loading threw, so the resource array is read
		// directly instead.
		if (mFontColor == null) {
			mFontColor = getResources().getIntArray(R.array.colors);
		}

		mFontColorGridView = (GridView) view.findViewById(R.id.FontColorGridView);
		mCGVAdapater = new ColorGridViewAdapater(getActivity(),
				R.layout.layout_singlecolorgriditem, mFontColor);
		mFontColorGridView.setAdapter(mCGVAdapater);
		mFontColorGridView.setOnItemClickListener(new FontColorGridView());
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = ((MainActivity) activity);
	}

	private class FontColorGridView implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid position indexes the same color array the adapter was built with.
			mActivity.setFontColorForText(mCGVAdapater.getColor(position));
		}

	}
}
